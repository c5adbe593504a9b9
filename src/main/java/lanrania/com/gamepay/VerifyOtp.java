/*
 * Screen where the user enters a one-time code for the stored mobile number, which is shown in
 * textView. The submit button copies the field into otp and starts OtpTask, which posts username
 * and otp. On status "2", OtpTask marks the field verified, finishes and opens Dashboard. The "Get
 * OTP Again!" dialog runs LoginTask, which posts only the username to the login endpoint and
 * reacts only to statuses "2" (open Blocked) and "3" (show the message). Both tasks parse the
 * reply on the UI thread and show Utility.str_error_msg on any exception.
 */
package lanrania.com.gamepay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONObject;

public class VerifyOtp extends BaseActivity {
    LinearLayout linear_otp;
    Button button_otp,buttonConfirms;
    TextView textView,txt_getOtps;
    EditText editTextOtp;
    /**
     * otp is set in the click handler before OtpTask starts and read in its doInBackground;
     * respRegData is overwritten by whichever task finishes reading last.
     */
    String otp,respRegData;
    PreferenceUtils pref;
    ImageView img_otp_check;
    TextView scrollingText;
    boolean doubleBackToExitPressedOnce = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);
        pref=new PreferenceUtils(getApplicationContext());
        img_otp_check=(ImageView)findViewById(R.id.img_otp_check);
        editTextOtp=(EditText)findViewById(R.id.editTextOtp);
        textView=(TextView)findViewById(R.id.textView);
        // Shows the mobile number the code is checked against, the same value both tasks send as
        // "username".
        textView.setText(pref.getMobileNo());
        linear_otp=(LinearLayout)findViewById(R.id.linear_otp);
        txt_getOtps=(TextView)findViewById(R.id.txt_getOtps);
        txt_getOtps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing "No" runs an empty handler, so the dialog only closes. Unlike the
                // submit button, "Yes" starts LoginTask without checking the connection.
                new AlertDialog.Builder(VerifyOtp.this)
                        .setTitle("Game Pay")
                        .setMessage("Get OTP Again!")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                new LoginTask().execute();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }})
                        .show();
            }
        });
        button_otp=(Button)findViewById(R.id.button_otp);
        button_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline users go to NoInternetConnectNew, a different screen from the one
                // TopEarners opens.
                if (checkInternetConnection()) {
                    // The text is stored before the emptiness test. isEmpty does not trim, so
                    // input made only of spaces still starts the task.
                    otp=editTextOtp.getText().toString();
                    if (editTextOtp.getText().toString().isEmpty()){
                        Toast.makeText(VerifyOtp.this, "Please Enter OTP", Toast.LENGTH_SHORT).show();
                    }else {
                        new OtpTask().execute();
                    }
                }else {
                    Intent intent = new Intent(getApplicationContext(), NoInternetConnectNew.class);
                    startActivity(intent);
                }
            }
        });
    }

    public class OtpTask extends AsyncTask<String,Void,String>
    {
        String server_response;
        @Override
        protected String doInBackground(String... strings) {
            HttpClient client = new HttpClient();
            try {
                PostMethod post = new PostMethod(Utility.apiOtp());
                // Two multipart fields: the stored mobile number as "username" and the typed code
                // as "otp".
                Part[] parts = {
                        new StringPart("username", pref.getMobileNo()),
                        new StringPart("otp", otp),

                };
                System.out.println("parts :" + parts.toString());
                Log.i("Parts", parts.toString());
                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));

                // If executeMethod throws, null is returned and no body is read.
                int result = 0;
                try {
                    // The status code is only printed, so any reply body, including an error page,
                    // goes on to JSON parsing.
                    result = client.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }

                System.out.println("Response : " + result);

                respRegData = post.getResponseBodyAsString();
                System.out.println("response data after otp "
                        + post.getResponseBodyAsString());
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

            try {
                JSONObject object=new JSONObject(result);
                String status=object.optString("status");
                String statusMsg=object.optString("status_message");
                System.out.println("status : "+status);
                System.out.println("statusMsg : "+statusMsg);
                // Here "2" is the success case. "0", "1", "3" and "4" all toast the server's
                // message, and unlisted statuses change nothing.
                switch (status){
                    case "1":
                        Toast.makeText(getApplicationContext(),statusMsg,Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        img_otp_check.setVisibility(View.VISIBLE);
                        button_otp.setVisibility(View.GONE);
                        editTextOtp.setText("OTP Verified Successfully");
                        editTextOtp.setTextColor(getResources().getColor(R.color.greenBlue));
                        // TYPE_NULL stops the keyboard from editing the field that now shows the
                        // success text.
                        editTextOtp.setInputType(InputType.TYPE_NULL);
                        linear_otp.setVisibility(View.GONE);
                        // finish comes before starting Dashboard, so pressing back from Dashboard
                        // does not return to this screen.
                        finish();
                        Intent inte=new Intent(getApplicationContext(),Dashboard.class);
                        startActivity(inte);
                        break;
                    case "3":
                        Toast.makeText(getApplicationContext(),statusMsg,Toast.LENGTH_SHORT).show();
                        break;
                    case "4":
                        Toast.makeText(getApplicationContext(),statusMsg,Toast.LENGTH_SHORT).show();
                        break;
                    case "0":
                        Toast.makeText(getApplicationContext(),statusMsg,Toast.LENGTH_SHORT).show();
                        break;
                }
            }catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),Utility.str_error_msg,Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the server again through the login endpoint, without a code, and leaves the entry field
     * as it is.
     */
    public class LoginTask extends AsyncTask<String,Void,String>
    {
        String server_response;
        @Override
        protected String doInBackground(String... strings) {
            HttpClient client = new HttpClient();
            try {
                PostMethod post = new PostMethod(Utility.apiLogin());
                Part[] parts = {
                        new StringPart("username", pref.getMobileNo()),

                };
                System.out.println("parts :" + parts.toString());
                Log.i("Parts", parts.toString());
                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));

                int result = 0;
                try {
                    // As in OtpTask, a thrown IOException returns null, which then fails parsing
                    // in onPostExecute and shows the generic error.
                    result = client.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }

                System.out.println("Response : " + result);

                respRegData = post.getResponseBodyAsString();
                System.out.println("response data after otp "
                        + post.getResponseBodyAsString());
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

            try {
                JSONObject object=new JSONObject(result);
                String status=object.optString("status");
                String statusMsg=object.optString("status_message");
                System.out.println("status : "+status);
                System.out.println("statusMsg : "+statusMsg);
                // statuses "0" and "1" are ignored here
                switch (status){
                    case "2":
                        // The Blocked screen is opened on top of this one without finishing it.
                        Intent intent= new Intent(VerifyOtp.this,Blocked.class);
                        startActivity(intent);
                        break;
                    case "3":
                        Toast.makeText(getApplicationContext(),statusMsg,Toast.LENGTH_SHORT).show();
                        break;
                }
            }catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),Utility.str_error_msg,Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back leads to Login, and this screen is finished so it is not kept on the stack.
        Intent intent=new Intent(getApplicationContext(),Login.class);
        finish();
        startActivity(intent);
    }
}
