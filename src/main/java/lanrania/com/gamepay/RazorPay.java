/*
 * Runs a Razorpay checkout for a wallet top-up and then reports the payment to the app's server.
 * onCreate reads the two amounts from the launching intent and wires the pay button to
 * startPayment, which opens checkout with the money extra. Razorpay calls back onPaymentSuccess or
 * onPaymentError on this activity. Only success starts AddAmount, which posts the Amount extra,
 * the user's mobile number and the payment ID, then routes on the status code in the server's JSON
 * reply.
 */
package lanrania.com.gamepay;

import lanrania.com.gamepay.fragment.AddMoney;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONObject;

public class RazorPay extends Activity implements PaymentResultListener {
    /**
     * Log tag borrows AddMoney's simple class name, so this activity's payment logs appear under
     * that name.
     */
    private static final String TAG = AddMoney.class.getSimpleName();
    Button btn_pay;
    TextView txt_amount;
    PreferenceUtils pref;
    /**
     * money is what checkout charges, while Amount is what is displayed and sent to the server as
     * wallet_amount. Both come from intent extras and are null if the caller did not supply them.
     * respRegData keeps the last raw server reply.
     */
    String money,Amount,respRegData;
    ArrayList<String>w_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_razor_pay);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        pref = new PreferenceUtils(getApplicationContext());
        w_amount=new ArrayList<>();

        // Preloading fetches Checkout's resources ahead of time so the later open call starts
        // faster.
        Checkout.preload(getApplicationContext());

        Intent i = getIntent();
        money = i.getStringExtra("money");
        Amount=  i.getStringExtra("Amount");
        System.out.println("Amount??????"+Amount);
        txt_amount=findViewById(R.id.txt_amount);
        txt_amount.setText(Amount);

        btn_pay = findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayment();
            }
        });
    }
    /**
     * Builds the checkout options and hands them to Razorpay. Nothing is charged here; the outcome
     * arrives later through the PaymentResultListener methods.
     */
    public void startPayment() {
        /**
         * You need to pass current activity in order to let Razorpay create CheckoutActivity
         */
        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "GamePay");
            options.put("description", "Add amount to wallet");
            options.put("currency", "INR");
            // Razorpay reads amount in the currency's smallest unit, which is paise for INR, so
            // money must already be in paise: "5000" charges 50 rupees. It is not derived from
            // Amount here.
            options.put("amount", money);

            JSONObject preFill = new JSONObject();
            preFill.put("email", "");
            preFill.put("contact", "");

            options.put("prefill", preFill);

            // The result comes back to this activity's onPaymentSuccess or onPaymentError, not as
            // a return value.
            co.open(this, options);
        } catch (Exception e) {
            // Any failure while building the options or opening checkout ends here with a toast,
            // and no server call is made.
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Runs only after Razorpay confirms the charge. The payment ID becomes arg0[0] in AddAmount
     * and is sent as transaction_id.
     */
    @SuppressWarnings("unused")
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            Toast.makeText(this, "Payment Successful: " + razorpayPaymentID, Toast.LENGTH_SHORT).show();

            new AddAmount().execute(razorpayPaymentID);

        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * A failed or cancelled checkout only shows the code and the response text. No request is
     * sent, so the wallet is not credited.
     */
    @SuppressWarnings("unused")
    @Override
    public void onPaymentError(int code, String response) {
        try {
            Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    /**
     * Posts the completed payment to the add-amount endpoint off the main thread, then acts on the
     * JSON status in onPostExecute on the main thread.
     */
    @SuppressLint("LongLogTag")
    public class AddAmount extends AsyncTask<String, Void, String> {
        String server_response;

        @Override
        protected String doInBackground(String... arg0) {

            HttpClient client = new HttpClient();
            PostMethod post;
            try {
                post = new PostMethod(Utility.addAmountAPI());

                // Multipart form with exactly four fields. wallet_amount uses Amount, not the
                // money value that checkout charged.
                Part[] p = new Part[4];
                p[0] = new StringPart("username", pref.getMobileNo());
                p[1] = new StringPart("wallet_amount", Amount);
                p[2] = new StringPart("transaction_id", arg0[0]);
                p[3] = new StringPart("paymode", "Razor pay");
                System.out.println("parts :" + p.toString());
                Log.i("Parts", p.toString());
                post.setRequestEntity(new MultipartRequestEntity(p, post.getParams()));

                int responseCode = 0;
                try {
                    responseCode = client.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A transport failure returns null, which onPostExecute receives as result.
                    return null;
                }
                System.out.println("Response : " + responseCode);
                // The body is returned whatever the HTTP response code is; only the JSON status
                // decides what happens next.
                respRegData = post.getResponseBodyAsString();
                System.out.println("response data after otp " + post.getResponseBodyAsString());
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
            JSONObject object1;


            try {
                // A null or non-JSON body fails here and falls to the catch, which shows
                // Utility.str_error_msg.
                object1 = new JSONObject(result);

                String status = object1.optString("status");
                String statusMsg = object1.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);

                // Statuses 0, 1, 4, 5 and 6 only toast the server's message, 2 opens Blocked, and
                // 3 is the success path. Any other value does nothing.
                switch (status) {

                    case "0":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;

                    case "1":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;

                    case "2":
                        Intent i = new Intent(getApplicationContext(), Blocked.class);
                        startActivity(i);
                        break;


                    case "3":

                        // Finishing first takes the payment screen off the back stack, so pressing
                        // Back in GifPlay does not return to it.
                        RazorPay.this.finish();

                        Intent in = new Intent(getApplicationContext(), GifPlay.class);
                        startActivity(in);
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
