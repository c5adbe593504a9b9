/*
 * Lets the user pay an amount into their wallet, either through Razorpay checkout opened in this
 * activity or by handing off to the checksum activity for Paytm. The launching intent supplies two
 * strings: money, used as the Razorpay checkout amount, and Amount, which is forwarded to the
 * Paytm flow and posted to the server as the wallet amount. Razorpay reports back through
 * onPaymentSuccess or onPaymentError. On success the payment id is kept in saveID, and AddAmount
 * posts it with the user's mobile number to Utility.addAmountAPI(), then acts on the status field
 * of the JSON reply.
 */
package lanrania.com.gamepay;

import lanrania.com.gamepay.fragment.AddMoney;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONObject;

public class PaymentPage extends BaseActivity implements PaymentResultListener {
    /**
     * The log tag is the simple name of AddMoney, so logs from this activity appear under that
     * fragment's name.
     */
    private static final String TAG = AddMoney.class.getSimpleName();
    CardView card_razor, card_paytm;
    ImageView img_back;
    /**
     * money and Amount come from the launching intent and are null if an extra is missing;
     * respRegData is written by AddAmount on its background thread.
     */
    String money, Amount, respRegData;
    /**
     * Holds the Razorpay payment id from the latest successful payment. It starts empty and must
     * be set before AddAmount runs, because the request reads it.
     */
    String saveID = "";
    PreferenceUtils pref;

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_page);

        pref = new PreferenceUtils(getApplicationContext());

        img_back = findViewById(R.id.img_back);
        // The back arrow starts Dashboard without calling finish on this activity.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Dashboard.class);
                startActivity(intent);
            }
        });
        Intent intent = getIntent();
        money = intent.getStringExtra("money");
        Amount = intent.getStringExtra("Amount");
        System.out.println("money????????" + money);

        /* RazorPay Payment Method */
        card_razor = findViewById(R.id.card_razor);
        // The Razorpay card opens checkout using the money value.
        card_razor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPayment();
            }
        });

     /* Paytm Payment Method */
        card_paytm = findViewById(R.id.card_paytm);
        // The Paytm card passes both money and Amount on to the checksum activity unchanged.
        card_paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), checksum.class);
                intent.putExtra("money", money);
                intent.putExtra("Amount", Amount);
                startActivity(intent);
            }
        });


    }

     /* RazorPay Payment Method */

    public void startPayment() {
        // Builds the checkout options as JSON and opens Razorpay checkout. The options are
        // merchant name, description, INR currency, the amount from money, and an email and
        // contact prefilled from PreferenceUtils. The result comes back through the
        // PaymentResultListener callbacks below. Any exception while building or opening the
        // checkout shows a toast with its message.
        final Activity activity = this;

        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "GamePay");
            options.put("description", "Add amount to wallet");
            options.put("currency", "INR");
            options.put("amount", money);

            JSONObject preFill = new JSONObject();
            // Prefill values are empty strings when nothing was saved in preferences.
            preFill.put("email", pref.getEmail());
            preFill.put("contact", pref.getMobileNo());

            options.put("prefill", preFill);

            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onPaymentSuccess(String id) {

        try {
            Toast.makeText(this, "Payment Successful: " + id, Toast.LENGTH_SHORT).show();

            // The id is stored before execute so that doInBackground sends it as transaction_id.
            this.saveID = id;
            Log.d("..............saveID.", saveID);

            // A new task is created for each success, since an AsyncTask instance can run only
            // once.
            new AddAmount().execute();

        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onPaymentError(int code, String response) {
        try {
            // This only informs the user; no server call is made when a payment fails.
            Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    /**
     * Posts the completed payment to the backend off the UI thread and handles the reply on the UI
     * thread. doInBackground returns the raw response body, or null when the request throws an IO
     * or HTTP exception.
     */
    public class AddAmount extends AsyncTask<String, Void, String> {

        String server_response;

        @Override
        protected String doInBackground(String... strings) {

            HttpClient httpclient = new HttpClient();
            try {
                PostMethod httppost = new PostMethod(Utility.addAmountAPI());
                // These are the multipart form fields. username is the saved mobile number,
                // wallet_amount is Amount (not money), transaction_id is the Razorpay payment id,
                // and paymode is a fixed label.
                Part[] parts = {
                        new StringPart("username", pref.getMobileNo()),
                        new StringPart("wallet_amount", Amount),
                        new StringPart("transaction_id", saveID),
                        new StringPart("paymode", "Razor pay"),
                };


                System.out.println("parts :" + saveID);
                Log.i("Parts", parts.toString());
                httppost.setRequestEntity(new MultipartRequestEntity(parts, httppost.getParams()));
                int resCode = 0;

                try {
                    // Returns the HTTP status code, which is only printed. The body is read and
                    // returned whatever the code is.
                    resCode = httpclient.executeMethod(httppost);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                System.out.println("Response : " + resCode);

                respRegData = httppost.getResponseBodyAsString();
                System.out.println("response data after otp " + httppost.getResponseBodyAsString());

                return respRegData;
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("Response", "" + s);

            try {

                // A reply that does not parse as a JSON object throws here and is handled by the
                // catch, which shows Utility.str_error_msg.
                JSONObject myJson = new JSONObject(s);
                // optString yields an empty string when a key is missing, so a reply without a
                // status matches no case and nothing happens.
                String statusNo1 = myJson.optString("status");
                String statusMsg = myJson.optString("status_message");

                System.out.println("status : " + statusNo1);
                System.out.println("statusMsg : " + statusMsg);

                // Statuses 0, 1, 4, 5 and 6 only toast the server message. Status 2 opens Blocked,
                // and 3 closes this page and opens GifPlay. Any other value is ignored.
                switch (statusNo1) {
                    case "0":

                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();

                        break;

                    case "1":

                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();

                        break;

                    case "2":

                        Intent intent = new Intent(getApplicationContext(), Blocked.class);
                        startActivity(intent);

                        break;

                    case "3":

                        finish();

                        Intent intent1 = new Intent(getApplicationContext(), GifPlay.class);
                        startActivity(intent1);

                        break;

                    case "4":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();


                        break;

                    case "5":

                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();

                        break;


                    case "6":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();


                        break;


                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
