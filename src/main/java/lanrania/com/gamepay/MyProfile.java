/*
 * MyProfile uses a single AsyncTask type, PostTask, for two requests. It loads the profile when
 * the screen is created and logs out from the logout button. onPostExecute tells the two apart by
 * comparing the task's url with Utility.apiLogout(). Both requests send the mobile number that
 * Login saved in PreferenceUtils. Back and edit open Dashboard and ProfileUpdate without finishing
 * this screen, so MyProfile stays on the back stack.
 */
package lanrania.com.gamepay;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONObject;

/**
 * Shows the player's profile from the server, opens ProfileUpdate and logs out.
 */
public class MyProfile extends BaseActivity {
    TextView txt_name, txt_mobile, txt_email, txt_gender, txt_date;
    ImageView img_profile, back;
    Button btn_edit, btn_logout;
    PreferenceUtils pref;
    String respRegData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        pref = new PreferenceUtils(getApplicationContext());
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_mobile = (TextView) findViewById(R.id.txt_mobile);
        txt_email = (TextView) findViewById(R.id.txt_email);
        txt_gender = (TextView) findViewById(R.id.txt_gender);
        txt_date = (TextView) findViewById(R.id.txt_date);
        img_profile = (ImageView) findViewById(R.id.img_profile);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Dashboard is started instead of finishing this screen.
                startActivity(new Intent(getApplicationContext(), Dashboard.class));
            }
        });
        btn_edit = (Button) findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ProfileUpdate.class));
            }
        });
        btn_logout = (Button) findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInternetConnection()) {
                    new PostTask(Utility.apiLogout()).execute();
                } else {
                    startActivity(new Intent(getApplicationContext(), NoInternetConn.class));
                }
            }
        });

        // The profile is fetched on every onCreate. Without a connection NoInternetConn opens and
        // the text views keep their layout defaults.
        if (checkInternetConnection()) {
            new PostTask(Utility.getProfile()).execute();
        } else {
            startActivity(new Intent(getApplicationContext(), NoInternetConn.class));
        }
    }

    /**
     * Posts the stored mobile number as "username" to the given endpoint: the profile or the
     * logout.
     */
    public class PostTask extends AsyncTask<String, Void, String> {
        /**
         * The URL is both the request target and the tag that onPostExecute checks to choose the
         * logout path.
         */
        String url;

        PostTask(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpClient client = new HttpClient();
            try {
                PostMethod post = new PostMethod(url);
                Part[] parts = {
                        new StringPart("username", pref.getMobileNo()),
                };
                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
                // If executeMethod throws IOException, result stays 0, is only printed, and the
                // body is still read.
                int result = 0;
                try {
                    result = client.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println("Response : " + result);
                respRegData = post.getResponseBodyAsString();
                return respRegData;
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Response", "" + result);
            // The logout path never looks at the reply. Any result, even null, clears the stored
            // data and restarts at Login. CLEAR_TASK with NEW_TASK empties the back stack, so Back
            // cannot reach a screen that needs the stored number.
            if (url.equals(Utility.apiLogout())) {
                pref.remove_data();
                Intent intent = new Intent(getApplicationContext(), Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                String status = object.optString("status");
                String statusMsg = object.optString("status_message");
                // Status 3 carries the profile itself: status_message is an object there, so
                // statusMsg is not used in that case. Status 1 shows the message, 2 opens Blocked,
                // and any other status is ignored.
                switch (status) {
                    case "1":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        startActivity(new Intent(getApplicationContext(), Blocked.class));
                        break;
                    case "3":
                        JSONObject mData = object.getJSONObject("status_message");
                        // optString returns "" for a missing key, so a missing last name leaves
                        // the first name with a trailing space.
                        txt_name.setText(mData.optString("reg_first_name") + " " + mData.optString("reg_last_name"));
                        txt_mobile.setText(mData.optString("reg_mobile"));
                        txt_email.setText(mData.optString("reg_email_id"));
                        txt_gender.setText(mData.optString("reg_gender"));
                        txt_date.setText(mData.optString("reg_date"));
                        // The text fields are set before the image load. If the load call throws
                        // into the catch, the text stays filled. A failed download shows gm_round.
                        Picasso.with(getApplicationContext())
                                .load(mData.optString("picture"))
                                .error(R.drawable.gm_round)
                                .into(img_profile);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
