package lanrania.com.gamepay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

/**
 * Common parent of the app's screens: a click listener that subclasses override, and the
 * connectivity check that the screens run before each request.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {

    }

    /**
     * Only the mobile and Wi-Fi network types are checked, as Dashboard does.
     */
    public boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo activeNetwork1 = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            Log.v("TAG", "Mobile Internet connected");
            return true;
        } else if (activeNetwork1 != null && activeNetwork1.isConnectedOrConnecting()) {
            Log.v("TAG", "Wifi Internet connected");
            return true;
        } else {
            return false;
        }
    }
}
