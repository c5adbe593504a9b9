/*
 * Login reads the entered number on a button tap, runs LoginTask in the background when a
 * connection is up, and picks the next screen from the reply's "status". The number travels from
 * the click handler to the background thread through the mobile field. It is saved to
 * PreferenceUtils only for the statuses that move on, so later screens can post it as "username".
 */
package lanrania.com.gamepay;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONObject;

/**
 * Screen where the player enters a mobile number. The server sends an OTP to a registered number,
 * or the number is handed on to Registration.
 */
public class Login extends BaseActivity {
    EditText e_mobile;
    Button btn_login;
    String mobile, respRegData;
    PreferenceUtils pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        pref = new PreferenceUtils(getApplicationContext());
        e_mobile = (EditText) findViewById(R.id.e_mobile);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the field is never read, and NoInternetConnectNew opens
                // instead.
                if (checkInternetConnection()) {
                    mobile = e_mobile.getText().toString();
                    // Only an empty field is rejected here; the server checks the number's format.
                    if (mobile.isEmpty()) {
                        Toast.makeText(Login.this, Utility.str_empty, Toast.LENGTH_SHORT).show();
                    } else {
                        new LoginTask().execute();
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), NoInternetConnectNew.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Posts the entered number as "username". "1" (OTP sent) and "0" (not registered) keep the
     * number for the next screen.
     */
    public class LoginTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            HttpClient client = new HttpClient();
            try {
                PostMethod post = new PostMethod(Utility.apiLogin());
                Part[] parts = {
                        new StringPart("username", mobile),
                };
                Log.i("Parts", parts.toString());
                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));

                // If executeMethod throws IOException, result stays 0 and is only printed. The
                // body is still read below.
                int result = 0;
                try {
                    result = client.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println("Response : " + result);

                // The body is also kept in the activity field respRegData, and the same text is
                // returned to onPostExecute.
                respRegData = post.getResponseBodyAsString();
                return respRegData;
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Null reaches onPostExecute when reading fails. Parsing null then throws inside its
            // try, so the screen stays as it is.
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
                // Statuses 0 and 1 finish Login, so Back does not return to it. Status 2 opens
                // Blocked with Login still underneath. Status 3 shows the server's message. Any
                // other status does nothing.
                switch (status) {
                    case "0":
                        pref.setMobileNo(mobile);
                        startActivity(new Intent(Login.this, Registration.class));
                        finish();
                        break;
                    case "1":
                        pref.setMobileNo(mobile);
                        startActivity(new Intent(Login.this, VerifyOtp.class));
                        finish();
                        break;
                    case "2":
                        startActivity(new Intent(Login.this, Blocked.class));
                        break;
                    case "3":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
