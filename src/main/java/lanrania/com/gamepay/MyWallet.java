/*
 * Wallet screen that fetches the user's balance into a header text and hosts a ViewPager with four
 * tabs. onCreate starts GetWalletAmount when mobile data or Wi-Fi is up, otherwise it opens
 * NoInternetConn, and in both cases it then binds the views and builds the tabs. GetWalletAmount
 * posts the "username" from preferences, and for status "3" WalletInfo writes "wallet_amount" into
 * txt_amount. The static message field, when non-null at setup, opens the pager on the withdraw
 * tab; the menu icon and the back button both go to Dashboard.
 */
package lanrania.com.gamepay;

import lanrania.com.adapters.ViewPagerAdapter;
import lanrania.com.gamepay.fragment.AddMoney;
import lanrania.com.gamepay.fragment.FriendToFriend;
import lanrania.com.gamepay.fragment.WithDraw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONObject;

public class MyWallet extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "MyWallet";
    /**
     * Static, so it is shared by every instance; here it is only read, in setupViewPager.
     */
    public static String message;
    private FloatingActionButton fab,fab1,fab2;
    private Animation fab_open,fab_close,rotate_forward,rotate_backward;
    /**
     * Tracks whether the two secondary buttons are shown; animateFAB flips it on each call.
     */
    private Boolean isFabOpen = false;
    public DrawerLayout mDrawerLayout;
    public RelativeLayout mDrawerList;
    android.support.v7.widget.Toolbar toolbar;
    TextView txt_contact, txt_amount,txt_share,txt_abt;
    ImageView img_menu;
    RelativeLayout program_layout,academic_layout,admission_layout,faculty_layout,notification_layout,gallery_layout,event_layout,nirf_layout,placement_layout;

    PreferenceUtils pref;
    String respRegData;

    /**
     * Gets one or more entries per WalletInfo call; the on-screen text is set from the entry just
     * added.
     */
    ArrayList<String> w_amount;
    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);

        pref = new PreferenceUtils(getApplicationContext());
        w_amount = new ArrayList<>();

        if (checkInternetConnection()) {
            // The task starts before txt_amount is bound below. onPostExecute runs on the main
            // thread, which is busy with onCreate until it returns, so txt_amount is bound by the
            // time the result arrives.
            new GetWalletAmount().execute();
        }else{
            // onCreate keeps going after this, so the tabs are still built underneath the offline
            // screen.
            startActivity(new Intent(getApplicationContext(), NoInternetConn.class));
        }

        txt_amount = (TextView) findViewById(R.id.txt_amount);

        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (RelativeLayout)findViewById(R.id.left_drawer);

        img_menu = (ImageView)findViewById(R.id.img_menu);
        img_menu.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.pager);
        setupViewPager(viewPager);
        Log.v("Layout", "Tabs");
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#296A96"));
        tabLayout.setTabTextColors(Color.parseColor("#AAAAAA"), Color.parseColor("#296A96"));

        // Fixed mode gives the four tabs equal widths with no horizontal scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Creates the tabs from the pager's pages and keeps tab selection and swiping in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        System.out.println("setupViewPager called");
        Log.i("viewpager", "setupViewPager called");
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order sets the page indexes: 0 AddMoney, 1 WithDraw, 2 FriendToFriend, 3
        // MyTransaction.
        adapter.addFrag(new AddMoney(), "+ MONEY");
        adapter.addFrag(new WithDraw(), "WITHDRAW");
        adapter.addFrag(new FriendToFriend(), "To Friend");
        adapter.addFrag(new MyTransaction(), "History");
        viewPager.setAdapter(adapter);
        Log.e(TAG,"message setupViewPager"+message);
        if(message != null)
        {
            // Index 1 is WithDraw, the second fragment added above.
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the menu icon is routed here; any other view id does nothing.
        switch (id)
        {
            case R.id.img_menu:
                startActivity(new Intent(getApplicationContext(), Dashboard.class));
                break;
        }
    }

    /**
     * Each call toggles the state. Opening rotates fab forward, plays the open animation on fab1
     * and fab2 and makes them clickable. Closing resets fab's tint, reverses the rotation, plays
     * the close animation and makes fab1 and fab2 unclickable.
     */
    public void animateFAB(){

        if(isFabOpen)
        {
            fab.setBackgroundTintList(getResources().getColorStateList(R.color.colorAccent));
            fab.startAnimation(rotate_backward);
            fab1.startAnimation(fab_close);
            fab2.startAnimation(fab_close);
            fab1.setClickable(false);
            fab2.setClickable(false);
            isFabOpen = false;
        } else {
            fab.startAnimation(rotate_forward);
            fab1.startAnimation(fab_open);
            fab2.startAnimation(fab_open);
            fab1.setClickable(true);
            fab2.setClickable(true);
            isFabOpen = true;
        }
    }

    /**
     * Same test as the fragment's version: mobile data first, then Wi-Fi, and a connecting network
     * counts. It returns false when neither network info exists.
     */
    public boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Check for network connections
        if (mobileInfo != null && mobileInfo.isConnectedOrConnecting()) {
            // if connected with mobile data
            Log.v("TAG", "Mobile Internet connected");
            return true;
        } else if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
            // if connected with wifi
            Log.v("TAG", "Wifi Internet connected");
            return true;

        } else {
            // not connected to the internet
            return false;
        }
    }

    /**
     * Shows a modal alert that cannot be dismissed with back or an outside tap; only OK closes it.
     */
    public void ShowMessage(String Message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyWallet.this);
        builder.setMessage(Message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Same request flow as the history fetch, sent to Utility.getAmount() with a single "username"
     * part.
     */
    public class GetWalletAmount extends AsyncTask<String, Void, String> {
        String server_response;

        @Override
        protected String doInBackground(String... strings) {
            HttpClient client = new HttpClient();

            try {
                PostMethod post = new PostMethod(Utility.getAmount());

                Part[] parts = {

                        new StringPart("username", pref.getMobileNo())
                };
                System.out.println("parts :" + parts.toString());
                Log.i("Parts", parts.toString());
                post.setRequestEntity(new MultipartRequestEntity(parts,
                        post.getParams()));
                // An IOException from executeMethod is caught here and returns null, so no body is
                // read from a failed request.
                int response = 0;
                try {
                    response = client.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                System.out.println("Response : " + response);
                respRegData = post.getResponseBodyAsString();

                System.out.println("response data after otp "+ post.getResponseBodyAsString());

                return respRegData;
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached when reading the body throws. A null result then fails the parse in
            // onPostExecute, which shows the error message.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Response", "" + result);
            try {
                JSONObject object = new JSONObject(result);

                String status = object.optString("status");
                String statusMsg = object.optString("status_message");

                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);

                // Status "3" fills the balance, "1" and "0" toast status_message, and "2" opens
                // Blocked; any other value, including "" from a missing key, changes nothing.
                // There is no loading indicator to hide here.
                switch (status) {
                    case "3":
                        WalletInfo(result);
                        break;
                    case "1":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Intent in = new Intent(getApplicationContext(), Blocked.class);
                        startActivity(in);
                        break;
                    case "0":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {
                // A null result from doInBackground or a non-JSON body ends up here and shows the
                // generic error message.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * For status "3", "status_message" must be a JSON object holding "wallet_amount". Any parse
     * failure is swallowed, and the balance text keeps whatever it showed before.
     */
    private void WalletInfo(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            String status = jsonObject.optString("status");
            String statusMsg = jsonObject.optString("status_message");

            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);

            if (jsonObject.length() > 0) {
                // The loop runs once per top-level key of the response. Example:
                // {"status":"3","status_message":{"wallet_amount":"150"}} has 2 keys, so "150" is
                // appended twice and txt_amount is set from index 0, then index 1, showing "150"
                // both times.
                for (int i = 0; i < jsonObject.length(); i++) {

                    JSONObject object = jsonObject.getJSONObject(("status_message"));

                    w_amount.add(object.optString("wallet_amount"));

                    txt_amount.setText(w_amount.get(i));

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(getApplicationContext(), Dashboard.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);
    }

}
