/*
 * FriendToFriend checks the two fields on a tap, shows a progress dialog, and runs TransferTask.
 * The task posts the values the click handler copied into s_mobile and s_amount. onPostExecute
 * closes the dialog and routes the reply's status to a toast, Blocked, an error on one field, or a
 * confirmation dialog that leads to Dashboard. Only emptiness is checked locally; rules on the
 * amount and the friend's number come back from the server as statuses.
 */
package lanrania.com.gamepay.fragment;

import lanrania.com.gamepay.Blocked;
import lanrania.com.gamepay.Dashboard;
import lanrania.com.gamepay.PreferenceUtils;
import lanrania.com.gamepay.R;
import lanrania.com.gamepay.Utility;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wallet tab "To Friend": moves an amount from the player's wallet to a friend's, named by the
 * friend's mobile number.
 */
public class FriendToFriend extends Fragment {

    EditText e_mobile_no, e_amounts;
    Button btn_transfer;
    PreferenceUtils pref;
    ProgressDialog progressDialog;
    AlertDialog alertDialog;
    /**
     * The values are copied at tap time, and the task reads these rather than the EditTexts. Edits
     * made while the task runs do not change the request.
     */
    String s_amount, s_mobile;
    String respRegData;

    public FriendToFriend() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_to_friend, container, false);
        pref = new PreferenceUtils(getActivity());
        e_mobile_no = view.findViewById(R.id.e_mobile_no);
        e_amounts = view.findViewById(R.id.e_amounts);
        btn_transfer = view.findViewById(R.id.btn_transfer);
        btn_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                s_mobile = e_mobile_no.getText().toString();
                s_amount = e_amounts.getText().toString();

                // The mobile field is checked first, so when both fields are empty only its error
                // shows.
                if (s_mobile.isEmpty()) {
                    e_mobile_no.setError("Please Enter Mobile No.");
                } else if (s_amount.isEmpty()) {
                    e_amounts.setError("Please Enter Amount");
                } else {
                    // The dialog is shown here rather than in onPreExecute. onPostExecute
                    // dismisses it on every path, including a null reply.
                    progressDialog = ProgressDialog.show(getActivity(), "", "Please wait....", true);
                    new TransferTask().execute();
                }
            }
        });
        return view;
    }

    /**
     * Posts the stored username, the friend's mobile number and the amount.
     */
    public class TransferTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            HttpClient httpClient = new HttpClient();
            try {
                PostMethod method = new PostMethod(Utility.apiTransferAmount());
                Part[] parts = {
                        new StringPart("username", pref.getMobileNo()),
                        new StringPart("mobile_no", s_mobile),
                        new StringPart("amount", s_amount)
                };
                Log.i("Parts", parts.toString());
                method.setRequestEntity(new MultipartRequestEntity(parts, method.getParams()));
                // If executeMethod throws IOException, code stays 0 and is only printed. The body
                // is still read.
                int code = 0;
                try {
                    code = httpClient.executeMethod(method);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println("Response : " + code);
                respRegData = method.getResponseBodyAsString();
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
            progressDialog.dismiss();
            Log.e("Response", "" + s);
            // A null reply means the body could not be read. The dialog is already closed, so
            // returning leaves the form usable for another try.
            if (s == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(s);
                String status = jsonObject.optString("status");
                String msg = jsonObject.optString("status_message");
                // 3: the amount is refused, 4: no player has that number, 7: moved.
                switch (status) {
                    // Status 0 only shows the server's message. Any status not listed here does
                    // nothing.
                    case "0":
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        startActivity(new Intent(getActivity(), Blocked.class));
                        break;
                    case "3":
                        // The server's text appears as an error on the field it concerns. Both
                        // fields keep their values so the player can correct them and send again.
                        e_amounts.setError(msg);
                        break;
                    case "4":
                        e_mobile_no.setError(msg);
                        break;
                    case "7":
                        // The dialog cannot be cancelled, so OK is the only way out. OK starts
                        // Dashboard.
                        alertDialog = new AlertDialog.Builder(getActivity()).setTitle("GamePay")
                                .setCancelable(false).setMessage(msg)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        startActivity(new Intent(getActivity(), Dashboard.class));
                                    }
                                })
                                .show();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
