/*
 * Offline screen that plays an animated GIF and offers a retry button. Retry calls
 * checkInternetConnection, inherited from BaseActivity, opens Dashboard once a network is found,
 * and otherwise toasts "No Internet".
 */
package lanrania.com.gamepay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.AnimateGifMode;

public class NoInternetConn extends BaseActivity {

    ImageView img_mainlogo;
    Button btn_tryagain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet_conn);
        img_mainlogo = (ImageView)findViewById(R.id.img_mainlogo);
        // Must run after img_mainlogo is bound, since Ion loads into that view.
        startAnim();
        btn_tryagain = (Button) findViewById(R.id.btn_tryagain);
        btn_tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInternetConnection()) {
                    // This screen is not finished, so it stays in the back stack below Dashboard.
                    startActivity(new Intent(getApplicationContext(), Dashboard.class));
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void startAnim(){

        // The resource URI is built from the package name and the GIF's resource id; if loading
        // fails, the gamepay drawable is shown instead.
        Ion.with(img_mainlogo)
                .error(R.drawable.gamepay)
                .animateGif(AnimateGifMode.ANIMATE)
                .load("android.resource://lanrania.com.gamepay/" + R.drawable.no_internet)
                .withBitmapInfo();
    }
}
