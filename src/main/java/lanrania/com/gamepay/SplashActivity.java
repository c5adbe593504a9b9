/*
 * Shows a splash screen with an animated logo, waits a short fixed delay on a background thread,
 * and then either opens the offline screen or asks the server for this user's status. The status
 * request runs in StatusTask, which must start on the UI thread. It sends the stored mobile
 * number, notification token and the app's version name, and the status code in the reply chooses
 * the next screen. The code can instead raise a blocking dialog that asks the user to update.
 * versionName is set in onCreate before the thread starts, and StatusTask reads it from there.
 */
package lanrania.com.gamepay;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.AnimateGifMode;
import com.koushikdutta.ion.builder.Builders;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements Animation.AnimationListener{

    /**
     * Background thread that sleeps through the splash delay and then starts the next step,
     * whether or not it was interrupted.
     */
    Thread splashTread;
    Animation animRotate;
    ImageView img_mainlogo;
    String token;
    String versionName;
    PreferenceUtils pref;
    AlertDialog alertDialog;
    /**
     * Raw reply body, written by StatusTask on its background thread before it is returned to
     * onPostExecute.
     */
    String respRegData;

    /**
     * Asks for a 32-bit RGBA surface once the window exists, so the animated logo draws in full
     * color depth.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        pref = new PreferenceUtils(getApplicationContext());

        // The version name read here is later posted as version_no, and the server's answer can
        // trigger the update dialog.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionNumber = pInfo.versionCode;
        versionName = pInfo.versionName;

        System.out.println("versionNumber??? No" + versionNumber);
        System.out.println("versionName??? Name" + versionName);

        img_mainlogo = (ImageView)findViewById(R.id.img_mainlogo);

        animRotate =  AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        animRotate.setAnimationListener(this);

        splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Splash screen pause time
                    while (waited < 400) {
                        sleep(200);
                        // Each pass sleeps 200 ms but adds only 60, so the loop runs seven times
                        // (0, 60 … 360, then 420 ends it), about 1.4 seconds in total.
                        waited += 60;
                    }
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // Continue to the status check, or to the offline screen without a connection
                    if(checkInternetConnection()){
                        // An AsyncTask must be created and executed on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new StatusTask().execute();
                            }
                        });
                       }else{
                        // The splash activity is not finished here, so it stays on the back stack
                        // under the offline screen.
                        Intent intent = new Intent(getApplicationContext(), NoInternetConnectNew.class);
                        startActivity(intent);

                       }
                    }
            }
        };
        // Started before the logo loads, so the delay runs at the same time as the animation.
        splashTread.start();

        startAnim();



    }

    /**
     * Loads the splash GIF through an android.resource URI built from the package name and the
     * resource id, plays it as an animation, and shows the static logo drawable if loading fails.
     * The returned future is not kept.
     */
    public void startAnim(){


        Ion.with(img_mainlogo)
                .error(R.drawable.gamepay)
                .animateGif(AnimateGifMode.ANIMATE)
                .load("android.resource://lanrania.com.gamepay/" + R.drawable.splash_logo)
                .withBitmapInfo();




    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Posts the status request off the UI thread and maps the reply's status code to a screen in
     * onPostExecute. It returns null whenever the send fails or the reply status is not 200.
     */
    public class StatusTask extends AsyncTask<String, Void, String>{
        String server_response;

        @Override
        protected String doInBackground(String... urls){
            HttpClient httpclient = new HttpClient();
            try {

                PostMethod post = new PostMethod(Utility.apiStatus());

                // creating array

                Part[] parts = {
                        new StringPart("username",pref.getMobileNo()),
                        new StringPart("token", pref.getNotifiToken()),
                        new StringPart("version_no",versionName),

                };

                System.out.println("versionName=================== 111111111:" + versionName);

                System.out.println("parts=================== :" + parts.toString());

                Log.i("Parts",pref.getMobileNo()+"=========" +pref.getNotifiToken());

                // Sends the three fields as multipart form parts, not as URL-encoded parameters.
                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));

                int status = 0;

                // A failed send or a non-success status gives onPostExecute null, not a body.
                try {
                    status = httpclient.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }

                System.out.println("Response----------- : " + status );
                // Only HTTP 200 counts as success; redirects and errors also yield null.
                if (status != 200) {
                    return null;
                }

                // Stored in the field as well as returned, so the body is read here once for the
                // result and read again just below for logging.
                respRegData=post.getResponseBodyAsString();

                System.out.println("response data after otp -------"+post.getResponseBodyAsString());

                return respRegData;

            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reached only when an HttpException or IOException escapes the block above, for
            // example while reading the body.
            return null;

        }

        @Override
        protected void onPostExecute(String responsestring)
        {
            super.onPostExecute(responsestring);

            Log.e("Response---postexe---",""+responsestring);

            try {
                JSONObject json = new JSONObject(responsestring);

                // optString gives an empty string when the key is missing, which matches no case
                // below.
                String status = json.optString("status");
                String statusMsg = json.optString("status_message");

                System.out.println("status : "+ status);
                System.out.println("statusMsg : "+statusMsg);

                // A status outside "0" to "6" matches no case, so no screen opens and the splash
                // stays up.
                switch (status) {
                    case "0":
                        // Unlike the other cases, "0" does not finish the splash, so Back from
                        // Login returns to it.
                        Intent intent = new Intent(SplashActivity.this,Login.class);
                        startActivity(intent);
                        break;
                    case "1":
                        Intent intent1 = new Intent(SplashActivity.this,
                                Login.class);
                        startActivity(intent1);
                        finish();
                        break;
                    case "2":
                        Intent intent2 = new Intent(getApplicationContext(), Blocked.class);
                        startActivity(intent2);
                        finish();
                        break;
                    case "3":
                        Intent intent3 = new Intent(SplashActivity.this,
                                Dashboard.class);
                        startActivity(intent3);
                        finish();
                        break;
                    case "4":
                        Intent intent4 = new Intent(SplashActivity.this,
                                VerifyOtp.class);
                        startActivity(intent4);
                        finish();
                        break;

                    case "5":
                        Intent intent5 = new Intent(SplashActivity.this,
                                VerifyOtp.class);
                        startActivity(intent5);
                        finish();
                        break;

                    case "6":

                        // The dialog cannot be cancelled and the activity is not finished, so the
                        // user can leave only through Update or by closing the app.
                        alertDialog = new AlertDialog.Builder(SplashActivity.this).setTitle("New Version Available")
                                .setCancelable(false)
                                .setMessage(
                                        "Gamepay app is outdated. Please, update it to the latest version.")
                                .setPositiveButton("Update",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {

                                                // Opens the app's store page in whatever app handles
                                                // the link, and leaves the dialog showing behind it.
                                                Intent intent5 = new Intent(
                                                        Intent.ACTION_VIEW);
                                                intent5.setData(Uri
                                                        .parse("https://play.google.com/store/apps/details?id=lanrania.com.gamepay&hl=en"));
                                                startActivity(intent5);

                                            }
                                        }).show();


                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A failed request or an unreadable reply: tell the user and offer the retry screen.
                Toast.makeText(getApplicationContext(), Utility.str_error_msg, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getApplicationContext(), NoInternetConnectNew.class));
            }

        }
    }

}
