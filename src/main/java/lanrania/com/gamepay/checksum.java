/*
 * Runs a Paytm wallet top-up for the amount passed in the launching intent. onCreate builds a
 * random order id and callback URL, then GenerateCheckSum posts the order fields to the app's
 * checksum endpoint and uses the returned CHECKSUMHASH to start a production Paytm transaction,
 * with this activity receiving the SDK callbacks. On a TXN_SUCCESS response, the transaction
 * fields are copied into activity fields; GetTransactionStatus then queries Paytm's status
 * endpoint, and AddAmount reports the credit to the app's server, whose status code picks a toast
 * or the next screen. The three AsyncTasks read and write the activity's shared fields, so those
 * fields must be set before each task is executed.
 */
package lanrania.com.gamepay;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONObject;

/**
 * Acts as the PaytmPaymentTransactionCallback passed to startPaymentTransaction, so every SDK
 * result and error arrives in the overrides below; apart from the success path and the back-press
 * cancel, they only log and show a toast.
 */
public class checksum extends AppCompatActivity implements PaytmPaymentTransactionCallback {

    String custid = "CUST110";
    String orderid = "";
    String mid = "";
    String paytmURL = "";
    /**
     * Taken unchanged from the "Amount" intent extra and sent as TXN_AMOUNT to both the checksum
     * server and Paytm, then as wallet_amount to AddAmount; it is null if the extra is absent.
     */
    String Amount;

    /**
     * Filled in GenerateCheckSum.onPostExecute from the checksum server's JSON; stays empty when
     * the response has no CHECKSUMHASH key.
     */
    String CHECKSUMHASH = "";
    /**
     * The aT* fields are cleared on every transaction response and filled only on TXN_SUCCESS;
     * GetTransactionStatus and AddAmount read them from their background threads after that.
     */
    String aTMID = "";
    String aTorderID = "";
    String aTCHECKSUM = "";
    String aTransactionid = "";


    /**
     * Each task's doInBackground overwrites respRegData with its latest response body, so it holds
     * whichever request finished last.
     */
    String respRegData, transactionstatus;
    PreferenceUtils pref;
    ArrayList<String> w_amount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        pref = new PreferenceUtils(getApplicationContext());
        Amount = getIntent().getStringExtra("Amount");
        System.out.println("Amount????? Dev ???" +Amount);
        mid = "YOUR_PAYTM_MID";
        Random r = new Random();
        // The expression reduces to nextInt(1000000), giving 0 to 999999; for example 4821 yields
        // the order id "ORDER4821".
        int randomNum = r.nextInt((1000000 - 1) + 1);

        orderid = "ORDER" + randomNum;

        Log.d("orderID---------", orderid);

        // The callback URL embeds the same order id, and orderid and paytmURL are sent both to the
        // checksum server and to Paytm, so they must not change between those two steps.
        paytmURL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderid;
        // Payment does not start here; it starts only in GenerateCheckSum.onPostExecute, once the
        // checksum response has arrived on the UI thread.
        new GenerateCheckSum().execute();
    }

    @Override
    public void onTransactionResponse(Bundle bundle) {

        Log.e("checksum----task---", " respon true " + bundle.toString());

        Gson gson = new Gson();
        transactionstatus = bundle.getString("STATUS");
        // Clearing first means any response that is not TXN_SUCCESS leaves all four aT* values
        // empty.
        aTMID = "";
        aTorderID = "";
        aTCHECKSUM = "";
        aTransactionid = "";
        Log.d("=====================", transactionstatus);
        // Only TXN_SUCCESS triggers the status query and the wallet credit; any other status just
        // ends after the log line.
        if (transactionstatus.equals("TXN_SUCCESS")) {
            System.out.println("TranIDDDDDDDDD==== :" + bundle.getString("TXNID"));
            aTransactionid = bundle.getString("TXNID");
            aTMID = bundle.getString("MID");
            aTorderID = bundle.getString("ORDERID");
            aTCHECKSUM = bundle.getString("CHECKSUMHASH");


            // Both tasks are started back to back, and AddAmount does not wait for or read the
            // status query's result; with the default AsyncTask executor they run one after the
            // other on a shared background thread.
            new GetTransactionStatus().execute();
            new AddAmount().execute();
        }


    }

    @Override
    public void networkNotAvailable() {

        Log.e("checksum ", "  Network --------- ");
        Toast.makeText(getApplicationContext(), "Network connection error: Check your internet connectivity", Toast.LENGTH_LONG).show();
    }

    @Override
    public void clientAuthenticationFailed(String s) {

        Log.e("checksum ", "  Client Authentication failed ");
        Toast.makeText(getApplicationContext(), "Authentication failed: Server error" + s.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void someUIErrorOccurred(String s) {

        Log.e("checksum ", " ui fail respon  " + s);
        Toast.makeText(getApplicationContext(), "UI Error " + s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {

        Toast.makeText(getApplicationContext(), "Unable to load webpage " + s.toString(), Toast.LENGTH_LONG).show();
        Log.e("checksum ", " error loading pagerespon true " + s + "  inFailingUrl " + s1);

    }

    @Override
    public void onBackPressedCancelTransaction() {

        Log.e("checksum ", " cancel call back respon  ");
        Toast.makeText(getApplicationContext(), "Transaction cancelled", Toast.LENGTH_LONG).show();
        // Closes this activity and opens PaymentPage, so backing out of the Paytm screen returns
        // the user to the payment page instead of here.
        finish();
        startActivity(new Intent(getApplicationContext(), PaymentPage.class));

    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {

        Log.e("checksum ", "  transaction cancel ");
        Toast.makeText(getApplicationContext(), "Transaction Cancelled" + bundle.toString(), Toast.LENGTH_LONG).show();

    }

    /**
     * A random UUID has 36 characters, including 4 hyphens; removing the hyphens leaves a
     * 32-character hex string.
     */
    private String generateString() {
        String uuid = UUID.randomUUID().toString();
        return uuid.replaceAll("-", "");
    }

    /**
     * Posts the order fields as a multipart form to the checksum URL on a background thread;
     * onPostExecute then parses the JSON reply and hands the order, with its hash, to the Paytm
     * SDK.
     */
    public class GenerateCheckSum extends AsyncTask<String, Void, String> {
        String server_response;
        /**
         * The endpoint is read from Utility when the task object is constructed, before execute()
         * is called.
         */
        String Checksumurl = Utility.generateChecksum();

        @Override
        protected String doInBackground(String... strings) {
            String url_select = Checksumurl;
            HttpClient httpClient = new HttpClient();
            PostMethod post = null;
            try {

                post = new PostMethod(url_select);

                // These ten values are repeated in paramMap in onPostExecute, with CHECKSUMHASH
                // added, so the two lists have to be kept identical. CUST_ID and MOBILE_NO both
                // use the stored mobile number.
                Part[] parts = {
                        new StringPart("MID", mid),
                        new StringPart("ORDER_ID", orderid),
                        new StringPart("CUST_ID", pref.getMobileNo()),
                        new StringPart("MOBILE_NO", pref.getMobileNo()),
                        new StringPart("EMAIL", pref.getEmail()),
                        new StringPart("CHANNEL_ID", "WAP"),
                        new StringPart("TXN_AMOUNT", Amount),
                        new StringPart("WEBSITE", "APPPROD"),
                        new StringPart("CALLBACK_URL", paytmURL),
                        new StringPart("INDUSTRY_TYPE_ID", "Retail109")
                };

                System.out.println("parts :" + parts.toString());
                Log.i("Parts", parts.toString());

                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
                int statusCode = 0;
                // An IOException from the request is caught here, which leaves statusCode at 0 and
                // still goes on to read the response body.
                try {
                    statusCode = httpClient.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println("Response : " + statusCode);
                respRegData = post.getResponseBodyAsString();

                System.out.println("response data after otp " + post.getResponseBodyAsString());
                return respRegData;
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null result makes new JSONObject(null) throw in onPostExecute; the exception is
            // caught there, so no payment is started.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            {
                Log.e("Response", "" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.optString("status");
                    String statusMsg = jsonObject.optString("status_message");
                    System.out.println("status : " + status);
                    System.out.println("statusMsg : " + statusMsg);

                    Log.e("CheckSumpostresult--", jsonObject.toString());
                    Log.e("CheckSum result >>", jsonObject.toString());
                    // A missing key yields an empty hash, yet the payment is still started with
                    // it.
                    CHECKSUMHASH = jsonObject.has("CHECKSUMHASH") ? jsonObject.getString("CHECKSUMHASH") : "";
                    Log.e("CheckSum result >>", CHECKSUMHASH);
                    Log.e("start------paytm >>", "service------started");

                    // Uses the SDK's production environment, which matches the production status
                    // URL used in GetTransactionStatus.
                    PaytmPGService Service = PaytmPGService.getProductionService();

                    // request parameters for the Paytm payment gateway
                    HashMap<String, String> paramMap = new HashMap<String, String>();

                    paramMap.put("MID", mid);
                    paramMap.put("ORDER_ID", orderid);
                    paramMap.put("CUST_ID", pref.getMobileNo());
                    paramMap.put("MOBILE_NO", pref.getMobileNo());
                    paramMap.put("EMAIL", pref.getEmail());
                    paramMap.put("CHECKSUMHASH", CHECKSUMHASH);
                    paramMap.put("CHANNEL_ID", "WAP");
                    paramMap.put("TXN_AMOUNT", Amount);
                    paramMap.put("WEBSITE", "APPPROD");
                    paramMap.put("CALLBACK_URL", paytmURL);
                    paramMap.put("INDUSTRY_TYPE_ID", "Retail109");


                    Log.e("postdata---------- ", "params------ " + paramMap.toString());

                    PaytmOrder paytmOrder = new PaytmOrder(paramMap);
                    Service.initialize(paytmOrder, null);

                    // The activity is passed both as the context and as the callback receiver, so
                    // the SDK's results come back to onTransactionResponse and the other overrides
                    // above.
                    Service.startPaymentTransaction(checksum.this, true, true,
                            checksum.this);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the successful transaction's MID, ORDERID and CHECKSUMHASH as a JSON POST to Paytm's
     * status endpoint; the reply is only logged.
     */
    public class GetTransactionStatus extends AsyncTask<String, Void, String> {
        String server_response;

        @Override
        protected String doInBackground(String... strings) {
            String url_select = "https://securegw.paytm.in/merchant-status/getTxnStatus";
            HttpClient httpClient = new HttpClient();
            PostMethod post = null;
            try {

                post = new PostMethod(url_select);

                Log.i("Parts1", aTMID);
                Log.i("Parts2", aTorderID);
                Log.i("Parts3", aTCHECKSUM);

                // Gson builds the JSON key names from GetStatusPojo's fields, so renaming those
                // fields changes the body sent to Paytm.
                GetStatusPojo getStatusPojo=new GetStatusPojo();
                getStatusPojo.setMID(aTMID);
                getStatusPojo.setORDERID(aTorderID);
                getStatusPojo.setCHECKSUMHASH(aTCHECKSUM);

                Gson gson=new Gson();

                System.out.println("-----------data----final-"+gson.toJson(getStatusPojo));


                // The body is raw JSON rather than a form, so the content type is set explicitly
                // before the body is attached.
                post.setRequestHeader("Content-Type","application/json");
                post.setRequestBody(gson.toJson(getStatusPojo));

                int statusCode = 0;
                try {
                    statusCode = httpClient.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println("Response : " + statusCode);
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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            {
                // The status reply is only logged; nothing in the success flow branches on it.
                Log.e("Response", "" + s);

            }
        }
    }

    /**
     * Reports the credited amount and the Paytm TXNID to the app server's add-amount API as a
     * multipart form, then reacts to the server's status code on the UI thread.
     */
    public class AddAmount extends AsyncTask<String, Void, String> {
        String server_response;

        @Override
        protected String doInBackground(String... strings) {
            String url_select = Utility.addAmountAPI();

            HttpClient httpClient = new HttpClient();
            PostMethod post = null;
            try {

                post = new PostMethod(url_select);

                // username is the stored mobile number, the same value sent as CUST_ID;
                // wallet_amount is the original intent amount, not a value read back from Paytm.
                Part[] parts = {
                        new StringPart("username", pref.getMobileNo()),
                        new StringPart("wallet_amount", Amount),
                        new StringPart("transaction_id", aTransactionid),
                        new StringPart("paymode", "Paytm")

                };

                System.out.println("parts tranID======== :" + aTransactionid);
                Log.i("Parts", parts.toString());

                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
                int statusCode = 0;
                try {
                    statusCode = httpClient.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println("Response : " + statusCode);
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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            {
                Log.e("Response", "" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.optString("status");
                    String statusMsg = jsonObject.optString("status_message");
                    System.out.println("status : " + status);
                    System.out.println("statusMsg : " + statusMsg);

                    // optString returns "" when status is absent, and "" matches no case, so
                    // nothing happens. Codes 0, 1, 4, 5 and 6 show the server's message, 3 closes
                    // this screen and opens GifPlay, and 2 opens Blocked.
                    switch (status) {
                        case "1":
                            Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                            break;
                        case "4":
                            Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                            break;
                        case "3":
                            // finish() is called before startActivity, so GifPlay replaces this
                            // activity instead of stacking on top of it.
                            finish();
                            Intent intent = new Intent(getApplicationContext(), GifPlay.class);
                            startActivity(intent);
                            break;
                        case "6":
                            Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                            break;
                        case "5":
                            Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                            break;
                        case "2": {
                            // Unlike case 3, this activity is not finished, so it stays on the
                            // back stack beneath Blocked.
                            Intent intent1 = new Intent(getApplicationContext(), Blocked.class);
                            startActivity(intent1);
                            break;
                        }
                        case "0":
                            Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
