/*
 * Sends a withdrawal request from a screen with a mobile-number field, an amount field and three
 * checkboxes that act as one pay-mode choice. onCreateView wires the views. The button's click
 * listener validates the input, shows a wait dialog and starts WithdrawTask. The task posts the
 * values in the background, then closes the dialog and turns the JSON "status" into a toast, field
 * error, dialog or new screen. The click handler and the task share state only through fields:
 * s_mobile, s_amount, the static payMode and progressDialog, so these are set before execute() is
 * called.
 */
package lanrania.com.gamepay.fragment;

import lanrania.com.gamepay.Blocked;
import lanrania.com.gamepay.Dashboard;
import lanrania.com.gamepay.NoInternetConn;
import lanrania.com.gamepay.PreferenceUtils;
import lanrania.com.gamepay.R;
import lanrania.com.gamepay.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONException;
import org.json.JSONObject;

public class WithDraw extends Fragment {

    EditText e_mobile_no, e_amounts;
    CheckBox c_gpay, c_paytm, c_phonepay;
    Button btn_withdw;
    /**
     * Static, so one value is shared by every instance of this fragment and readable from other
     * classes; it holds "Googlepay", "Paytm", "PhonePe" or "" when no box is checked.
     */
    public static String payMode = "";
    PreferenceUtils pref;
    ProgressDialog progressDialog;
    AlertDialog alertDialog;
    /**
     * Copied from the text fields on each click and read later by WithdrawTask on its background
     * thread.
     */
    String s_amount, s_mobile;
    /**
     * Holds the last response body read by WithdrawTask.
     */
    String respRegData;

    public WithDraw() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_with_draw, container, false);
        // Keeps the soft keyboard closed when the screen opens, until a field is tapped.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        pref = new PreferenceUtils(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        c_gpay = view.findViewById(R.id.c_gpay);
        c_paytm = view.findViewById(R.id.c_paytm);
        c_phonepay = view.findViewById(R.id.c_phonepay);
        e_mobile_no = view.findViewById(R.id.e_mobile_no);
        e_amounts = view.findViewById(R.id.e_amounts);
        btn_withdw = view.findViewById(R.id.btn_withdw);
        // Because payMode is static, a choice made on an earlier instance of this screen would
        // otherwise survive. Clearing it forces a fresh pick before the click check passes.
        payMode = "";
        // The three listeners keep at most one box checked. Order inside the checked branch
        // matters: with Paytm checked, tapping GPay calls c_paytm.setChecked(false), whose
        // listener sets payMode to "". Only then does this listener assign "Googlepay", so the
        // final value is correct. Boxes already unchecked do not fire their listeners.
        c_gpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    c_gpay.setChecked(true);
                    c_paytm.setChecked(false);
                    c_phonepay.setChecked(false);
                    payMode = "Googlepay";
                    Log.d("=====1=======", payMode);
                } else {
                    // Unchecking the selected box leaves no pay mode, so a click then fails the
                    // payMode check.
                    payMode = "";
                }
            }
        });

        // Same exclusive-selection pattern as the GPay box, with the Paytm value.
        c_paytm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    c_paytm.setChecked(true);
                    c_gpay.setChecked(false);
                    c_phonepay.setChecked(false);
                    payMode = "Paytm";
                    Log.d("=====2=======", payMode);
                } else {
                    payMode = "";
                }
            }
        });

        // Same exclusive-selection pattern, with the PhonePe value.
        c_phonepay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    c_phonepay.setChecked(true);
                    c_gpay.setChecked(false);
                    c_paytm.setChecked(false);
                    payMode = "PhonePe";
                    Log.d("=====3=======", payMode);
                } else {
                    payMode = "";
                }
            }
        });

        btn_withdw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("=====4======", payMode);
                // With no connection, nothing is validated or sent; the user is sent to the
                // NoInternetConn screen instead.
                if (checkInternetConnection()) {
                    s_mobile = e_mobile_no.getText().toString();
                    s_amount = e_amounts.getText().toString();

                    // Checks run in order (mobile, amount, pay mode) and only the first failure is
                    // reported. Only emptiness is checked, so "0" or a one-digit number passes and
                    // any further judgement is left to the server's status codes.
                    if (e_mobile_no.getText().toString().isEmpty()) {
                        e_mobile_no.setError("Please Enter Mobile No.");
                    } else if (e_amounts.getText().toString().isEmpty()) {
                        e_amounts.setError("Please Enter Amount");
                    } else if (payMode.isEmpty()) {
                        Toast.makeText(getActivity(), "Please select Pay Mode", Toast.LENGTH_SHORT).show();
                    } else {
                        // Replaces the dialog built in onCreateView with a shown, indeterminate
                        // one. onPostExecute or onCancelled dismisses whatever this field holds
                        // then.
                        progressDialog = ProgressDialog.show(getActivity(), "", "Please wait....", true);
                        new WithdrawTask().execute();
                    }
                } else {
                    Intent i = new Intent(getActivity(), NoInternetConn.class);
                    startActivity(i);
                }
            }
        });


        return view;
    }

    /**
     * A network that is still connecting counts as available. getNetworkInfo returns null for a
     * type the device lacks, hence the null checks. Mobile is tried before Wi-Fi, but the two
     * paths differ only in the log message.
     */
    public boolean checkInternetConnection() {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check if wifi or mobile network is available or not. If any of them is
        // available or connected then it will return true, otherwise false;

        NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mobileInfo != null) {
            if (mobileInfo.isConnectedOrConnecting()) {
                Log.v("TAG", "Mobile Internet connected");
                return true;
            }
        }
        if (wifiInfo != null) {
            if (wifiInfo.isConnectedOrConnecting()) {
                Log.v("TAG", "Wifi Internet connected");
                return true;
            }
        }
        return false;
    }

    /**
     * Posts a multipart form with the stored username, the entered mobile number and amount, and
     * payMode. It returns the response body, or null when sending or reading it fails.
     */
    public class WithdrawTask extends AsyncTask<String, Void, String> {
        String server_response;

        @Override
        protected String doInBackground(String... strings) {
            // A new client is built for every request, so nothing such as cookies carries over
            // between withdrawals.
            HttpClient httpClient = new HttpClient();
            try {

                PostMethod method = new PostMethod(Utility.getwithdraw());
                System.out.println("parts :" + payMode);

                // The values are read when this runs on the background thread, not when the button
                // was clicked. The "username" part takes the mobile number kept in preferences,
                // while "mobile_no" is the number typed on this screen.
                Part[] parts = {
                        new StringPart("username", pref.getMobileNo()),
                        new StringPart("mobile_no", s_mobile),
                        new StringPart("amount", s_amount),
                        new StringPart("pay_mode", payMode)
                };
                System.out.println("parts :" + parts.toString());
                Log.i("Parts", parts.toString());
                method.setRequestEntity(
                        new MultipartRequestEntity(parts, method.getParams())
                );

                // If executeMethod throws, no body is read and null is returned.
                int code = 0;
                try {
                    // executeMethod returns the HTTP status code for any reply the server sends,
                    // including errors.
                    code = httpClient.executeMethod(method);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                // The status code is only printed. An error reply still has its body read and
                // returned, and onPostExecute then treats that body as JSON.
                System.out.println("Response : " + code);
                // If reading the body throws IOException, control goes to the outer catch and the
                // task returns null.
                respRegData = method.getResponseBodyAsString();
                System.out.println("response data after otp " + method.getResponseBodyAsString());
                return respRegData;
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only when an exception skips the return above; onPostExecute shows the error
            // message for null.
            return null;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The fragment has left its activity (screen left or rotated): its dialog's window is
            // gone and getActivity() is null, so nothing is shown.
            if (getActivity() == null) {
                return;
            }
            // Dismissed before any branch, so the wait dialog closes on failure, unknown status
            // and success alike.
            progressDialog.dismiss();
            Log.e("Response", "" + s);
            // No response body when the request failed
            if (s == null) {
                Toast.makeText(getActivity(), Utility.str_error_msg, Toast.LENGTH_SHORT).show();
                return;
            }
            try {

                JSONObject jsonObject = new JSONObject(s);
                // optString gives "" when "status" is missing or null. No case below matches "",
                // so nothing further happens and the user sees only the wait dialog close.
                String status = jsonObject.optString("status");
                String msg = jsonObject.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + msg);
                // Codes 0, 1 and 4 toast the server message. Code 2 opens Blocked and 3 puts the
                // message on the amount field. Codes 5, 6 and 8 show a modal dialog, and 7 shows a
                // fixed success dialog. Any other value falls through silently.
                switch (status) {
                    case "0":
                        Toast.makeText(getActivity(), msg,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        Toast.makeText(getActivity(), msg,
                                Toast.LENGTH_SHORT).show();
                        break;
                    // Opens the Blocked screen without finishing this one, so the server message
                    // is not shown.
                    case "2":
                        Intent i = new Intent(getActivity(), Blocked.class);
                        startActivity(i);
                        break;
                    // Sets the error on the amount field, marking the amount entered as the part
                    // the server objected to.
                    case "3":
                        e_amounts.setError(msg);
                        break;
                    case "4":
                        Toast.makeText(getActivity(), msg,
                                Toast.LENGTH_SHORT).show();
                        break;
                    // setCancelable(false) means back presses and outside taps do not close it;
                    // only OK does.
                    case "5":
                        alertDialog = new AlertDialog.Builder(getActivity()).setTitle("GamePay")
                                .setCancelable(false).setMessage(msg).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                alertDialog.dismiss();
                                            }
                                        })
                                .show();
                        break;
                    case "6":
                        alertDialog = new AlertDialog.Builder(getActivity()).setTitle("GamePay")
                                .setCancelable(false).setMessage(msg).setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                alertDialog.dismiss();
                                            }
                                        })
                                .show();
                        break;
                    // On OK this success case opens Dashboard rather than just closing the dialog;
                    // the fields and payMode are left as they were.
                    case "7":
                        alertDialog = new AlertDialog.Builder(getActivity()).setTitle("GamePay")
                                .setCancelable(false).setMessage("Withdraw has been done. It will be processed in 24 to 48 hours")
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                Intent i1 = new Intent(getActivity(), Dashboard.class);
                                                startActivity(i1);
                                            }
                                        })
                                .show();
                        break;
                    // Uses a fixed message rather than status_message, so server text for this
                    // code is ignored.
                    case "8":
                        alertDialog = new AlertDialog.Builder(getActivity()).setTitle("GamePay")
                                .setCancelable(false).setMessage("Withdraw can not be done until you play a match")
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                alertDialog.dismiss();
                                            }
                                        })
                                .show();
                        break;

                }
            } catch (JSONException e) {
                // Thrown when the body is not a JSON object, for example an HTML error page; the
                // user gets the same generic error as a failed request.
                e.printStackTrace();
                Toast.makeText(getActivity(), Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * When the task is cancelled, onPostExecute does not run, so this is the only place the
         * wait dialog gets dismissed.
         */
        @Override
        protected void onCancelled() {
            progressDialog.dismiss();
        }
    }
}
