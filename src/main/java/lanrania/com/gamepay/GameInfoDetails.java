/*
 * Shows one match's details, lets the user join it for themselves or for a friend, and loads the
 * list of winners when asked. onCreate wires the views and starts GetGamesInfo; a status of "4"
 * passes the JSON to GameInfo, which fills the text views and attaches the tap handler on
 * t_status. That handler opens a join dialog whose proceed button runs userStatus or userStatus1,
 * while tapping R_Load_P or R_Load_Q runs LoadAPI, whose status "4" feeds ResultFullInfo and the
 * RecyclerView. Every task is an inner class that posts a multipart form with the stored mobile
 * number and M_ID, and writes the body into respRegData. The shared progressDialog field is shown
 * before a join or reload task and dismissed in that task's onPostExecute or onCancelled.
 */
package lanrania.com.gamepay;

import lanrania.com.adapters.GameInfoDetailsAdapter;
import lanrania.com.adapters.ResultParticipantPojo;
import lanrania.com.gamepay.fragment.MCrypt;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background tasks read the fields below from the worker thread, including the EditTexts, pref and
 * M_ID, so a field must be assigned before the task that reads it is started.
 */
public class GameInfoDetails extends BaseActivity {
    /**
     * These are reassigned each time a join dialog is built, so userStatus and userStatus1 always
     * read the EditTexts of the most recently opened dialog.
     */
    EditText userInput, edit_id, edit_mobileno;
    AlertDialog alertDialog;
    TextView txt_title, txt_type, txt_version, txt_map, txt_entry_fee, txt_match_date, txt_match_time, txt_winning_prize, txt_per_kill, txt_about, t_status, t_pubg;
    /**
     * respRegData is overwritten by whichever request returns last. M_ID comes from the "mid"
     * extra and M_Status from the "joinorFull" extra.
     */
    String respRegData, M_ID, M_Status;
    PreferenceUtils pref;
    /**
     * Reassigned by ProgressDialog.show before the join and reload tasks start. onPostExecute
     * dismisses whatever instance the field holds at that moment, not necessarily the one shown
     * for that task.
     */
    ProgressDialog progressDialog;
    ImageView logo, img_image;
    /**
     * Parallel lists with one entry per match object in the game-info response, so index i of each
     * list describes the same match. They are created once in onCreate and never cleared.
     */
    ArrayList<String> m_id, m_name, m_paidtype, m_price, m_winprize, m_perkill, m_users, m_version, m_type, m_map, m_image, m_status, m_date, m_time, m_room_id, m_pswd, m_desc, m_joinusers, m_registered;
    /**
     * ResultFullInfo replaces this list with a new one on each call.
     */
    List<ResultParticipantPojo> resultParticipantList = new ArrayList<>();
    RecyclerView list_all_winner;
    /**
     * R_Load_P is the first "load" control and R_Load_Q replaces it after the first tap; both run
     * LoadAPI.
     */
    RelativeLayout R_Load_P, R_Load_Q;
    private GestureDetector mGestureDetector;

    /**
     * Builds the screen, reads the match id and label from the intent, and starts the first fetch.
     * Every list and view used by GameInfo is created here before GetGamesInfo can deliver its
     * result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_info_details);

        // pref supplies the mobile number that every request sends as "username".
        pref = new PreferenceUtils(GameInfoDetails.this);
        progressDialog = new ProgressDialog(getApplicationContext());

        // If the "mid" extra is absent, M_ID is null and every request sends that null as
        // match_id.
        M_ID = getIntent().getStringExtra("mid");
        // M_Status is shown as t_status's text, and the tap handler later compares that text with
        // "Join Now" and "Add a Friend", so this extra decides which dialog opens.
        M_Status = getIntent().getStringExtra("joinorFull");
        // The lists must exist before GameInfo runs, because it appends to them without checking
        // for null.
        m_id = new ArrayList<>();
        m_name = new ArrayList<>();
        m_paidtype = new ArrayList<>();
        m_price = new ArrayList<>();
        m_winprize = new ArrayList<>();
        m_perkill = new ArrayList<>();
        m_users = new ArrayList<>();
        m_version = new ArrayList<>();
        m_type = new ArrayList<>();
        m_map = new ArrayList<>();
        m_image = new ArrayList<>();
        m_status = new ArrayList<>();
        m_date = new ArrayList<>();
        m_time = new ArrayList<>();
        m_room_id = new ArrayList<>();
        m_pswd = new ArrayList<>();
        m_desc = new ArrayList<>();
        m_joinusers = new ArrayList<>();
        m_registered = new ArrayList<>();
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_type = (TextView) findViewById(R.id.txt_type);
        txt_version = (TextView) findViewById(R.id.txt_version);
        txt_map = (TextView) findViewById(R.id.txt_map);
        txt_entry_fee = (TextView) findViewById(R.id.txt_entry_fee);
        txt_match_date = (TextView) findViewById(R.id.txt_match_date);
        txt_match_time = (TextView) findViewById(R.id.txt_match_time);
        txt_winning_prize = (TextView) findViewById(R.id.txt_winning_prize);
        txt_per_kill = (TextView) findViewById(R.id.txt_per_kill);
        txt_about = (TextView) findViewById(R.id.txt_about);
        list_all_winner = (RecyclerView) findViewById(R.id.list_all_winner);

        // The detector reports taps through simpleOnGestureListener.
        mGestureDetector = new GestureDetector(GameInfoDetails.this, simpleOnGestureListener);
        // A GridLayoutManager with a span count of 1 lays the winners out in a single column.
        RecyclerView.LayoutManager mLayoutManager1 = new GridLayoutManager(GameInfoDetails.this, 1);
        list_all_winner.setLayoutManager(mLayoutManager1);
        // Nested scrolling is turned off, so the RecyclerView does not take part in nested
        // scrolling with a parent.
        list_all_winner.setNestedScrollingEnabled(false);

        R_Load_P = (RelativeLayout) findViewById(R.id.R_Load_P);
        R_Load_Q = (RelativeLayout) findViewById(R.id.R_Load_Q);
        // On the first tap the winner list is revealed and R_Load_P is swapped for R_Load_Q.
        // LoadAPI starts without showing a progress dialog, so its later dismiss acts on the
        // field's current instance.
        R_Load_P.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list_all_winner.setVisibility(View.VISIBLE);
                R_Load_P.setVisibility(View.GONE);
                R_Load_Q.setVisibility(View.VISIBLE);
                // Without a connection, no request is made and the NoInternetConn screen opens
                // instead.
                if (checkInternetConnection()) {
                    new LoadAPI().execute();
                } else {
                    Intent myIntent = new Intent(getApplicationContext(), NoInternetConn.class);
                    startActivity(myIntent);
                }
            }

        });
        // Later reload taps show a modal progress dialog first, and LoadAPI's onPostExecute or
        // onCancelled dismisses it.
        R_Load_Q.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = ProgressDialog.show(GameInfoDetails.this, "", "Please wait....", true);
                if (checkInternetConnection()) {
                    new LoadAPI().execute();
                } else {
                    // No task is started on this branch, so the dialog is closed here or it would
                    // stay on screen.
                    progressDialog.dismiss();
                    Intent myIntent = new Intent(getApplicationContext(), NoInternetConn.class);
                    startActivity(myIntent);
                }
            }

        });
        t_status = (TextView) findViewById(R.id.t_status);
        // The raw extra is shown, and the join handler reads it back from this view.
        t_status.setText(M_Status);
        img_image = (ImageView) findViewById(R.id.img_image);
        // This is the only place GetGamesInfo starts, so GameInfo runs at most once per activity
        // instance.
        if (checkInternetConnection()) {
            new GetGamesInfo().execute();
        } else {
            Intent i = new Intent(GameInfoDetails.this, NoInternetConn.class);
            startActivity(i);
        }
    }

    /**
     * Fetches the match details. doInBackground returns the response body, or null on any I/O
     * failure, and onPostExecute routes on the "status" field.
     */
    public class GetGamesInfo extends AsyncTask<String, Void, String> {
        String server_response;

        @Override
        protected String doInBackground(String... strings) {
            //Create an HTTP client
            org.apache.commons.httpclient.HttpClient client = new org.apache.commons.httpclient.HttpClient();
            try {
                // The endpoint comes from Utility.getGameInfo.
                PostMethod resultPost = new PostMethod(Utility.getGameInfo());
                // Two text fields, the user's mobile number and the match id, are sent as a
                // multipart/form-data body.
                org.apache.commons.httpclient.methods.multipart.Part[] parts = {
                        new StringPart("username", pref.getMobileNo()),
                        new org.apache.commons.httpclient.methods.multipart.StringPart("match_id", M_ID),
                };
                System.out.println("parts :" + parts.toString());
                Log.i("Parts", parts.toString());
                resultPost.setRequestEntity(
                        new MultipartRequestEntity(parts, resultPost.getParams())
                );
                //Execute the method
                int statusCode = 0;
                try {
                    // A failed request returns null at once. The outer catches handle failures
                    // while reading the body.
                    statusCode = client.executeMethod(resultPost);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                System.out.println("Response : " + statusCode);
                //Get the response
                respRegData = resultPost.getResponseBodyAsString();
                System.out.println("response data after otp " + resultPost.getResponseBodyAsString());
                return respRegData;
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after a caught exception. onPostExecute then receives null, the
            // JSONObject constructor throws, and the catch shows the generic error toast.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Response", "" + result);
            try {
                JSONObject jobj = new JSONObject(result);
                // optString returns an empty string when the key is missing, so a response without
                // "status" matches no case and nothing is shown.
                String status = jobj.optString("status");
                String statusMsg = jobj.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);
                switch (status) {
                    case "0":
                        // Code "0" uses a short toast; codes "1", "2", "3" and "5" use a long
                        // toast with the same server text.
                        Toast.makeText(GameInfoDetails.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        Toast.makeText(GameInfoDetails.this, statusMsg, Toast.LENGTH_LONG).show();
                        break;
                    case "2":
                        Toast.makeText(GameInfoDetails.this, statusMsg, Toast.LENGTH_LONG).show();
                        break;
                    case "3":
                        Toast.makeText(GameInfoDetails.this, statusMsg, Toast.LENGTH_LONG).show();
                        break;
                    case "4":
                        // GameInfo parses the whole body again, and in this case "status_message"
                        // holds an array of match objects.
                        GameInfo(result);
                        break;
                    case "5":
                        Toast.makeText(GameInfoDetails.this, statusMsg, Toast.LENGTH_LONG).show();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // This covers unparseable bodies, including the null returned when the request
                // failed.
                Toast.makeText(GameInfoDetails.this, Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Parses the match array, appends each field to the parallel lists, copies the current entry
     * into the views, and installs the t_status tap handler. With several elements, each pass
     * overwrites the views and the listener, so the last element wins. With an empty array nothing
     * is set, and tapping t_status does nothing.
     */
    private void GameInfo(String resp) {
        try {
            JSONObject jobj = new JSONObject(resp);
            String status = jobj.optString("status");
            // Here statusMsg is the array's text form and is only logged.
            String statusMsg = jobj.optString("status_message");
            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);
            // getJSONArray throws if "status_message" is not an array. The catch at the end only
            // prints it, so the screen keeps its layout defaults.
            JSONArray gamesPlayedArr = jobj.getJSONArray("status_message");

            if (gamesPlayedArr.length() > 0) {
                for (int i = 0; i < gamesPlayedArr.length(); i++) {
                    JSONObject getGamesObj = gamesPlayedArr.getJSONObject(i);
                    m_id.add(getGamesObj.optString("match_id"));
                    m_name.add(getGamesObj.optString("match_name"));
                    m_paidtype.add(getGamesObj.optString("match_paid_type"));
                    m_price.add(getGamesObj.optString("match_price"));
                    m_winprize.add(getGamesObj.optString("match_win_price"));
                    m_perkill.add(getGamesObj.optString("match_per_kill"));
                    m_users.add(getGamesObj.optString("match_users"));
                    m_version.add(getGamesObj.optString("version_name"));
                    m_type.add(getGamesObj.optString("type_name"));
                    m_map.add(getGamesObj.optString("map_name"));
                    m_image.add(getGamesObj.optString("mimage"));
                    m_status.add(getGamesObj.optString("inplay_status"));
                    m_date.add(getGamesObj.optString("matchdate"));
                    m_time.add(getGamesObj.optString("matchtime"));
                    m_room_id.add(getGamesObj.optString("match_room_id"));
                    m_pswd.add(getGamesObj.optString("match_password"));
                    m_desc.add(getGamesObj.optString("match_desc"));
                    m_joinusers.add(getGamesObj.optString("join_users"));
                    m_registered.add(getGamesObj.optString("registered"));

                    // Reading index i shows the entry just added only because the lists were empty
                    // before the loop, which holds on the single call made from GetGamesInfo.
                    txt_title.setText(m_name.get(i));
                    txt_type.setText(m_type.get(i));
                    txt_version.setText(m_version.get(i));
                    txt_map.setText(m_map.get(i));
                    txt_entry_fee.setText(m_price.get(i));
                    txt_match_date.setText(m_date.get(i));
                    txt_match_time.setText(m_time.get(i));
                    txt_winning_prize.setText(m_winprize.get(i));
                    txt_per_kill.setText(m_perkill.get(i));
                    // Html.fromHtml renders markup in match_desc as styled text rather than
                    // showing the tags.
                    txt_about.setText(Html.fromHtml(m_desc.get(i)));
                    // Picasso loads the image URL asynchronously into img_image and shows
                    // gameslogo if the load fails.
                    Picasso.with(GameInfoDetails.this)
                            .load(m_image.get(i))
                            .error(R.drawable.gameslogo)
                            .into(img_image);
                    // The handler branches on t_status's current text, set from the intent extra.
                    // Any text other than the two labels makes a tap do nothing.
                    t_status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (t_status.getText().toString().equals("Join Now")) {
                                // The join dialog for the user's own id. userInput is reassigned
                                // to this dialog's field, and userStatus reads that field later.
                                final Dialog dialog = new Dialog(GameInfoDetails.this);
                                dialog.setContentView(R.layout.check_pubguser);
                                dialog.setTitle("Join Now");
                                // Taps outside do not close the dialog; only Cancel or the back
                                // key do.
                                dialog.setCanceledOnTouchOutside(false);
                                userInput = (EditText) dialog.findViewById(R.id.editTextDialogUserInput);
                                t_pubg = (TextView) dialog.findViewById(R.id.t_pubg);
                                // t_pubg opens a second dialog showing the
                                // activity_pubg_images_page layout. Its inner dialog variable is
                                // local to this listener and does not affect the outer one.
                                t_pubg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        final Dialog dialog = new Dialog(GameInfoDetails.this);
                                        dialog.setContentView(R.layout.activity_pubg_images_page);
                                        dialog.setTitle("PUBG ID");
                                        dialog.setCanceledOnTouchOutside(false);
                                        RelativeLayout relativelayout = (RelativeLayout) dialog.findViewById(R.id.relativelayout);
                                        dialog.show();
                                    }
                                });
                                Button btn_proceed = (Button) dialog.findViewById(R.id.btn_proceed);
                                Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                                // dialog here is the outer join dialog captured as a final local,
                                // so Cancel closes that dialog.
                                btn_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                btn_proceed.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // An empty id shows an inline error and sends nothing.
                                        // Otherwise a progress dialog is shown and userStatus
                                        // runs, while the join dialog itself stays open.
                                        if (userInput.getText().toString().isEmpty()) {
                                            userInput.setError("Enter PUBG User ID");
                                        } else {
                                            progressDialog = ProgressDialog.show(GameInfoDetails.this, "", "Please wait....", true);
                                            new userStatus().execute();
                                        }
                                    }

                                });
                                dialog.show();
                            } else if (t_status.getText().toString().equals("Add a Friend")) {
                                // The friend dialog fills edit_id and edit_mobileno, which
                                // userStatus1 reads on its worker thread.
                                final Dialog dialog = new Dialog(GameInfoDetails.this);
                                dialog.setContentView(R.layout.check_pubguser_no);
                                dialog.setTitle("Add a Friend");
                                dialog.setCanceledOnTouchOutside(false);
                                edit_id = (EditText) dialog.findViewById(R.id.edit_id);
                                edit_mobileno = (EditText) dialog.findViewById(R.id.edit_mobileno);
                                t_pubg = (TextView) dialog.findViewById(R.id.t_pubg);
                                t_pubg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        final Dialog dialog = new Dialog(GameInfoDetails.this);
                                        dialog.setContentView(R.layout.activity_pubg_images_page);
                                        dialog.setTitle("PUBG ID");
                                        dialog.setCanceledOnTouchOutside(false);
                                        RelativeLayout relativelayout = (RelativeLayout) dialog.findViewById(R.id.relativelayout);
                                        dialog.show();
                                    }
                                });
                                Button btn_proceed = (Button) dialog.findViewById(R.id.btn_proceed);
                                Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                                btn_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                btn_proceed.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Only the friend's id is required; the mobile number may
                                        // be empty and is sent as typed.
                                        if (edit_id.getText().toString().isEmpty()) {
                                            edit_id.setError("Enter Friend PUBG User ID");
                                        } else {
                                            // The progress dialog shown here is dismissed by
                                            // userStatus1's onPostExecute or onCancelled.
                                            progressDialog = ProgressDialog.show(GameInfoDetails.this, "", "Please wait....", true);
                                            new userStatus1().execute();
                                        }
                                    }

                                });
                                dialog.show();
                            }
                        }
                    });
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the match on a friend's behalf. It encrypts the friend id from edit_id, posts it
     * together with the typed mobile number, and maps the reply's status code to a toast, an alert
     * or a new screen.
     */
    public class userStatus1 extends AsyncTask<String, Void, String> {
        String server_response;

        @Override
        protected String doInBackground(String... strings) {
            //Create an HTTP client
            org.apache.commons.httpclient.HttpClient client = new org.apache.commons.httpclient.HttpClient();
            try {
                // Uses the same endpoint as userStatus; the two requests differ only in where
                // match_user comes from and what "mobileno" carries.
                PostMethod resultPost = new PostMethod(Utility.apiStatusSend());
                String userinput = edit_id.getText().toString();
                MCrypt mcrypt = new MCrypt();
                // MCrypt.encrypt turns the id into bytes, and bytesToHex turns those bytes into
                // the string sent as match_user.
                String encrypted = MCrypt.bytesToHex(mcrypt.encrypt(edit_id.getText().toString()));
                System.out.println("encrypted ==" + encrypted);
                String userdata = StringEscapeUtils.escapeJava(edit_id.getText().toString());
                // Four text fields are sent: the user's number, the encrypted friend id, the
                // friend's mobile number and the match id.
                org.apache.commons.httpclient.methods.multipart.Part[] parts = {
                        new StringPart("username", pref.getMobileNo()),
                        new StringPart("match_user", encrypted),
                        new StringPart("mobileno", edit_mobileno.getText().toString()),
                        new StringPart("match_id", M_ID),

                };
                System.out.println("iddddddddd ==" + encrypted);

                // The hex is decrypted again only to be logged. If decrypt throws, the generic
                // catch returns null before executeMethod, so no request is sent.
                String data = new String(mcrypt.decrypt(encrypted));
                System.out.println("decrypted 11111111==" + data);


                System.out.println("decrypted222222 ==" + data);
                System.out.println("parts :" + parts.toString());
                Log.i("Parts", parts.toString());
                resultPost.setRequestEntity(
                        new MultipartRequestEntity(parts, resultPost.getParams())
                );
                //Execute the method
                int statusCode = 0;
                try {
                    statusCode = client.executeMethod(resultPost);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                System.out.println("Response : " + statusCode);
                //Get the response
                respRegData = resultPost.getResponseBodyAsString();
                System.out.println("response data after otp " + resultPost.getResponseBodyAsString());
                return respRegData;
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dismiss comes before parsing, so the progress dialog closes on every result,
            // including null.
            progressDialog.dismiss();
            Log.e("Response", "" + result);
            try {
                JSONObject jobj = new JSONObject(result);
                String status = jobj.optString("status");
                String statusMsg = jobj.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);
                // Codes "0", "1" and "3" toast the server text, "2" opens Blocked, and "4" to "8"
                // show non-cancellable alerts. Any other code changes nothing on screen.
                switch (status) {
                    case "0":
                        Toast.makeText(GameInfoDetails.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        Toast.makeText(GameInfoDetails.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Intent mainpage = new Intent(GameInfoDetails.this, Blocked.class);
                        startActivity(mainpage);
                        break;
                    case "3":
                        Toast.makeText(GameInfoDetails.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "4":
                        // The builder's result is stored in alertDialog so the OK handler can
                        // dismiss it by reference.
                        alertDialog = new AlertDialog.Builder(GameInfoDetails.this)
                                .setTitle("GamePay")
                                .setCancelable(false)
                                .setMessage("Already joined this match with same userid!")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        alertDialog.dismiss();
                                    }
                                }).show();
                        break;
                    case "5":
                        // "Yes" opens MyWallet and "No" does nothing more; AlertDialog closes
                        // itself when either button is pressed.
                        alertDialog = new AlertDialog.Builder(GameInfoDetails.this)
                                .setTitle("GamePay")
                                .setCancelable(false)
                                .setMessage("Your wallet amount is Insufficent, Add amount to the wallet!")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        Intent wallet = new Intent(GameInfoDetails.this, MyWallet.class);
                                        startActivity(wallet);
                                    }
                                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                }).show();

                        break;
                    case "6":
                        // OK starts Dashboard without finishing this activity, so this screen
                        // stays on the back stack.
                        alertDialog = new AlertDialog.Builder(GameInfoDetails.this)
                                .setTitle("GamePay")
                                .setCancelable(false)
                                .setMessage("Successfully joined for this match, Have fun while playing")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        Intent in = new Intent(GameInfoDetails.this, Dashboard.class);
                                        startActivity(in);
                                    }
                                }).show();
                        break;
                    case "7":
                        alertDialog = new AlertDialog.Builder(GameInfoDetails.this)
                                .setTitle("GamePay")
                                .setCancelable(false)
                                .setMessage("Your pubg id is blocked for vioalating Gamepay policies!")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        alertDialog.dismiss();
                                    }
                                }).show();
                        break;
                    case "8":
                        // Code "8" is the only alert that shows the server's status_message
                        // instead of fixed text.
                        alertDialog = new AlertDialog.Builder(GameInfoDetails.this)
                                .setTitle("GamePay")
                                .setCancelable(false)
                                .setMessage(statusMsg)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        alertDialog.dismiss();
                                    }
                                }).show();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(GameInfoDetails.this, Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
            progressDialog.dismiss();
        }
    }


    /**
     * Joins the match for the user's own id. It follows the same steps as userStatus1 but reads
     * userInput and always sends an empty "mobileno".
     */
    public class userStatus extends AsyncTask<String, Void, String> {
        String server_response;

        @Override
        protected String doInBackground(String... strings) {
            //Create an HTTP client
            org.apache.commons.httpclient.HttpClient client = new org.apache.commons.httpclient.HttpClient();
            try {
                PostMethod resultPost = new PostMethod(Utility.apiStatusSend());
                MCrypt mcrypt = new MCrypt();
                // The id typed in the join dialog is encrypted and hex-encoded, just as in
                // userStatus1.
                String encrypted = MCrypt.bytesToHex(mcrypt.encrypt(userInput.getText().toString()));
                System.out.println("encrypted ==" + encrypted);
                org.apache.commons.httpclient.methods.multipart.Part[] parts = {
                        new StringPart("username", pref.getMobileNo()),
                        new StringPart("match_user", encrypted),
                        new StringPart("mobileno", ""),
                        new StringPart("match_id", M_ID),

                };
                System.out.println("iddddddddd ==" + encrypted);
                // pref.getMID is only printed and is not part of the request.
                System.out.println("pref.getMID() ==111111" + pref.getMID());
                // This is a logging-only round trip; a decrypt exception ends in the catch below,
                // and null is returned before any request.
                String data = new String(mcrypt.decrypt(encrypted));
                System.out.println("decrypted 11111111==" + data);

                System.out.println("decrypted222222 ==" + data);
                System.out.println("parts :" + parts.toString());
                Log.i("Parts", parts.toString());
                resultPost.setRequestEntity(
                        new MultipartRequestEntity(parts, resultPost.getParams())
                );
                //Execute the method
                int statusCode = 0;
                try {
                    statusCode = client.executeMethod(resultPost);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                System.out.println("Response : " + statusCode);
                //Get the response
                respRegData = resultPost.getResponseBodyAsString();
                System.out.println("response data after otp " + resultPost.getResponseBodyAsString());
                return respRegData;
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dismiss runs first so the progress dialog closes even when the body fails to
            // parse.
            progressDialog.dismiss();
            Log.e("Response", "" + result);
            try {
                JSONObject jobj = new JSONObject(result);
                String status = jobj.optString("status");
                String statusMsg = jobj.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);
                // Uses the same code mapping as userStatus1; only the "4" alert text differs
                // slightly.
                switch (status) {
                    case "0":
                        Toast.makeText(GameInfoDetails.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        Toast.makeText(GameInfoDetails.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Intent mainpage = new Intent(GameInfoDetails.this, Blocked.class);
                        startActivity(mainpage);
                        break;
                    case "3":
                        Toast.makeText(GameInfoDetails.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "4":
                        alertDialog = new AlertDialog.Builder(GameInfoDetails.this)
                                .setTitle("GamePay")
                                .setCancelable(false)
                                .setMessage("Already joined this match with same userid")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        alertDialog.dismiss();
                                    }
                                }).show();
                        break;
                    case "5":
                        alertDialog = new AlertDialog.Builder(GameInfoDetails.this)
                                .setTitle("GamePay")
                                .setCancelable(false)
                                .setMessage("Your wallet amount is Insufficent, Add amount to the wallet!")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        Intent wallet = new Intent(GameInfoDetails.this, MyWallet.class);
                                        startActivity(wallet);
                                    }
                                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                }).show();

                        break;
                    case "6":
                        alertDialog = new AlertDialog.Builder(GameInfoDetails.this)
                                .setTitle("GamePay")
                                .setCancelable(false)
                                .setMessage("Successfully joined for this match, Have fun while playing")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        Intent in = new Intent(GameInfoDetails.this, Dashboard.class);
                                        startActivity(in);
                                    }
                                }).show();
                        break;
                    case "7":
                        alertDialog = new AlertDialog.Builder(GameInfoDetails.this)
                                .setTitle("GamePay")
                                .setCancelable(false)
                                .setMessage("Your pubg id is blocked for vioalating Gamepay policies!")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        alertDialog.dismiss();
                                    }
                                }).show();
                        break;
                    case "8":
                        alertDialog = new AlertDialog.Builder(GameInfoDetails.this)
                                .setTitle("GamePay")
                                .setCancelable(false)
                                .setMessage(statusMsg)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        alertDialog.dismiss();
                                    }
                                }).show();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(GameInfoDetails.this, Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches the full winner list for the match. Status "4" hands the body to ResultFullInfo, "2"
     * opens Blocked, and other handled codes toast the server text.
     */
    public class LoadAPI extends AsyncTask<String, Void, String> {
        String server_response;

        @Override
        protected String doInBackground(String... strings) {
            //Create an HTTP client
            org.apache.commons.httpclient.HttpClient client = new org.apache.commons.httpclient.HttpClient();
            try {
                // The endpoint comes from Utility.getfullwinnerlist, with the same username and
                // match_id fields as the game-info request.
                PostMethod resultPost = new PostMethod(Utility.getfullwinnerlist());
                org.apache.commons.httpclient.methods.multipart.Part[] parts = {
                        new StringPart("username", pref.getMobileNo()),
                        new org.apache.commons.httpclient.methods.multipart.StringPart("match_id", M_ID),
                };
                System.out.println("parts :" + parts.toString());
                Log.i("Parts", parts.toString());
                resultPost.setRequestEntity(
                        new MultipartRequestEntity(parts, resultPost.getParams())
                );
                //Execute the method
                int statusCode = 0;
                // A failed request returns null, which onPostExecute turns into the generic error
                // toast.
                try {
                    statusCode = client.executeMethod(resultPost);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                System.out.println("Response : " + statusCode);
                //Get the response
                respRegData = resultPost.getResponseBodyAsString();
                System.out.println("response data after otp " + resultPost.getResponseBodyAsString());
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
            // On the first tap through R_Load_P, no progress dialog was shown, so this dismisses
            // whatever instance the field holds; dismissing a dialog that is not showing has no
            // effect.
            progressDialog.dismiss();
            Log.e("Response", "" + result);
            try {
                JSONObject jobj = new JSONObject(result);
                String status = jobj.optString("status");
                String statusMsg = jobj.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);
                // Unlike GetGamesInfo, code "2" opens Blocked here, and codes "5" and "6" both
                // toast status_message.
                switch (status) {
                    case "0":
                        Toast.makeText(GameInfoDetails.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        Toast.makeText(GameInfoDetails.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Intent mainpage = new Intent(GameInfoDetails.this, Blocked.class);
                        startActivity(mainpage);
                        break;
                    case "3":
                        Toast.makeText(GameInfoDetails.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "4":
                        // ResultFullInfo parses the body again, and in this case "status_message"
                        // is an array of participant objects.
                        ResultFullInfo(result);
                        break;

                    case "5":
                        Toast.makeText(GameInfoDetails.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "6":
                        Toast.makeText(GameInfoDetails.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(GameInfoDetails.this, Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onCancelled() {
            progressDialog.dismiss();
        }

    }

    /**
     * Converts the winner array into ResultParticipantPojo items and shows them through a new
     * GameInfoDetailsAdapter. Each pm_username is decrypted with MCrypt before display, while
     * kills and prize are copied as strings.
     */
    private void ResultFullInfo(String resp) {
        try {
            JSONObject jobj = new JSONObject(resp);
            String status = jobj.optString("status");
            String statusMsg = jobj.optString("status_message");
            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);
            // A fresh list each call keeps repeated reload taps from piling up duplicate rows.
            resultParticipantList = new ArrayList<>();
            MCrypt mcrypt = new MCrypt();
            JSONArray allWinnerArr = jobj.getJSONArray("status_message");
            if (allWinnerArr.length() > 0) {
                for (int i = 0; i < allWinnerArr.length(); i++) {
                    JSONObject getWinnerObj = allWinnerArr.getJSONObject(i);
                    ResultParticipantPojo resultParticipantPojo = new ResultParticipantPojo();
                    // If any decrypt throws, the loop stops and the catch below only prints it;
                    // the adapter is never set, so the rows already built are dropped. new String
                    // uses the platform default charset.
                    String data = new String(mcrypt.decrypt(getWinnerObj.optString("pm_username")));
                    Log.d("=====1===re==", getWinnerObj.optString("pm_username"));
                    Log.d("========re==", data);
                    resultParticipantPojo.setT_namem(data);
                    // pm_kills and pm_price are kept as raw strings; optString gives an empty
                    // string when a key is missing.
                    resultParticipantPojo.setT_killm(getWinnerObj.optString("pm_kills"));
                    resultParticipantPojo.setT_winningm(getWinnerObj.optString("pm_price"));
                    resultParticipantList.add(resultParticipantPojo);
                }
            }
            // An empty array leaves any adapter from an earlier load in place rather than clearing
            // the list.
            if (resultParticipantList.size() != 0) {
                list_all_winner.setAdapter(new GameInfoDetailsAdapter(GameInfoDetails.this, resultParticipantList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back always goes to Dashboard: this activity is finished and Dashboard is started, so the
     * user does not return to the previous screen.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), Dashboard.class);
        finish();
        startActivity(i);
    }

    /**
     * Passes touches that land on a child row to mGestureDetector and returns false, so the
     * RecyclerView still receives and handles every event.
     */
    private RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent ev) {
            View child = rv.findChildViewUnder(ev.getX(), ev.getY());
            // Touches on empty space between or below rows are not passed on.
            if (child != null) {
                mGestureDetector.onTouchEvent(ev);
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };

    /**
     * onSingleTapUp returns true, so the detector treats a single tap as consumed; every other
     * gesture keeps the SimpleOnGestureListener default.
     */
    private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    };
}
