/*
 * onCreate fills the text views straight from the extras and sets up both RecyclerViews, then runs
 * LoadAPI(true). Tapping R_Load_P reveals list_all_winner and runs LoadAPI(false). Each LoadAPI
 * shows the shared progress dialog and posts in the background, reading M_ID and pref from the
 * activity. On status 4 it hands the raw body to WinnerList or ParticipantList, which parse it on
 * the main thread and install a fresh adapter. The header text never changes after onCreate; only
 * the two lists come from the network.
 */
package lanrania.com.gamepay;

import lanrania.com.adapters.ResultParticipantAdapter;
import lanrania.com.adapters.ResultParticipantPojo;
import lanrania.com.adapters.ResultWinnerAdapter;
import lanrania.com.adapters.ResultWinnerPojo;
import lanrania.com.gamepay.fragment.MCrypt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one finished match from the extras Results puts (mid, title, date, time, winprize,
 * perkill, price, video, note), loads its winners on opening and its participants on request, and
 * plays the match video. Both lists come from multipart POSTs of the stored mobile number and the
 * match id; only a reply whose "status" is "4" carries rows.
 */
public class ResultsInfoDetails extends BaseActivity {

    /**
     * Raw body of the last response, written on the background thread.
     */
    String respRegData;
    /**
     * M_ID comes from the "mid" extra and is posted as "match_id". M_Video comes from "video" and
     * is opened as a URI by the spectate button.
     */
    String M_ID, M_Video;

    /**
     * Assigned in each LoadAPI's onPreExecute and dismissed in that task's onPostExecute or
     * onCancelled.
     */
    ProgressDialog progressDialog;

    PreferenceUtils pref;

    TextView txt_title, txt_match_date, txt_match_time, txt_winning_prize, txt_per_kill,
            txt_entry_fee, txt_note;

    RelativeLayout R_Load_P, R_bottom_spectate;

    RecyclerView list_winner, list_all_winner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results_info_details);

        pref = new PreferenceUtils(getApplicationContext());

        Intent intent = getIntent();
        M_ID = intent.getStringExtra("mid");
        M_Video = intent.getStringExtra("video");

        txt_title = findViewById(R.id.txt_title);
        txt_match_date = findViewById(R.id.txt_match_date);
        txt_match_time = findViewById(R.id.txt_match_time);
        txt_winning_prize = findViewById(R.id.txt_winning_prize);
        txt_per_kill = findViewById(R.id.txt_per_kill);
        txt_entry_fee = findViewById(R.id.txt_entry_fee);
        txt_note = findViewById(R.id.txt_note);

        // The header text comes only from the extras. No request here refreshes it.
        txt_title.setText(intent.getStringExtra("title"));
        txt_match_date.setText(intent.getStringExtra("date"));
        txt_match_time.setText(intent.getStringExtra("time"));
        txt_winning_prize.setText(intent.getStringExtra("winprize"));
        txt_per_kill.setText(intent.getStringExtra("perkill"));
        txt_entry_fee.setText(intent.getStringExtra("price"));
        txt_note.setText(intent.getStringExtra("note"));

        list_winner = findViewById(R.id.list_winner);
        list_winner.setLayoutManager(new LinearLayoutManager(ResultsInfoDetails.this));
        list_winner.setNestedScrollingEnabled(false);

        list_all_winner = findViewById(R.id.list_all_winner);
        list_all_winner.setLayoutManager(new LinearLayoutManager(ResultsInfoDetails.this));
        list_all_winner.setNestedScrollingEnabled(false);

        R_Load_P = findViewById(R.id.R_Load_P);
        R_Load_P.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInternetConnection()) {
                    // The list becomes visible before any data arrives. Each tap sends a new
                    // request, and a status-4 reply replaces the adapter.
                    list_all_winner.setVisibility(View.VISIBLE);
                    new LoadAPI(false).execute();
                } else {
                    Intent i = new Intent(ResultsInfoDetails.this, NoInternetConn.class);
                    startActivity(i);
                }
            }
        });

        R_bottom_spectate = findViewById(R.id.R_bottom_spectate);
        R_bottom_spectate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty URL shows a toast. Otherwise the URL goes to whichever app
                // handles ACTION_VIEW for it.
                if (M_Video == null || M_Video.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "No video available", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(M_Video));
                    startActivity(i);
                }
            }
        });

        if (checkInternetConnection()) {
            // The winners load on every onCreate. The participants load only on request.
            new LoadAPI(true).execute();
        } else {
            Intent i = new Intent(ResultsInfoDetails.this, NoInternetConn.class);
            startActivity(i);
        }
    }

    /**
     * Builds the winner rows, passing each "pm_username" through MCrypt.decrypt before display.
     * The catch wraps the whole loop, so one bad entry drops the entire load.
     */
    private void WinnerList(String respRegData) {
        try {
            JSONObject jsonObject = new JSONObject(respRegData);
            JSONArray jsonArray = jsonObject.getJSONArray("status_message");

            List<ResultWinnerPojo> resultWinnerList = new ArrayList<>();
            MCrypt mcrypt = new MCrypt();

            // An empty array still reaches setAdapter below, which then shows no rows.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobj = jsonArray.getJSONObject(i);

                ResultWinnerPojo obj = new ResultWinnerPojo();
                // new String(byte[]) decodes the returned bytes with the platform default charset.
                obj.setT_name(new String(mcrypt.decrypt(jobj.optString("pm_username"))));
                obj.setT_kill(jobj.optString("pm_kills"));
                obj.setT_winning(jobj.optString("pm_price"));

                resultWinnerList.add(obj);
            }

            // A new adapter replaces the old rows; nothing is appended.
            list_winner.setAdapter(new ResultWinnerAdapter(ResultsInfoDetails.this, resultWinnerList));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the participant rows the same way, for ResultParticipantAdapter.
     */
    private void ParticipantList(String respRegData) {
        try {
            JSONObject jsonObject = new JSONObject(respRegData);
            JSONArray jsonArray = jsonObject.getJSONArray("status_message");

            List<ResultParticipantPojo> resultParticipantList = new ArrayList<>();
            MCrypt mcrypt = new MCrypt();

            // Same row fields as WinnerList, stored through the setters with the "m" suffix.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobj = jsonArray.getJSONObject(i);

                ResultParticipantPojo obj = new ResultParticipantPojo();
                obj.setT_namem(new String(mcrypt.decrypt(jobj.optString("pm_username"))));
                obj.setT_killm(jobj.optString("pm_kills"));
                obj.setT_winningm(jobj.optString("pm_price"));

                resultParticipantList.add(obj);
            }

            // Each call replaces the participant adapter, so repeated taps do not duplicate rows.
            list_all_winner.setAdapter(new ResultParticipantAdapter(ResultsInfoDetails.this, resultParticipantList));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the winners (winners true) or all participants of the match. Both replies carry the
     * same rows: pm_username (MCrypt hex), pm_kills, pm_price.
     */
    public class LoadAPI extends AsyncTask<String, Void, String> {

        /**
         * Chooses both the endpoint and which builder parses a status-4 reply. For example, true
         * posts to getwinnerlist and fills list_winner.
         */
        final boolean winners;

        LoadAPI(boolean winners) {
            this.winners = winners;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is indeterminate and has no message beyond the wait text. It closes only
            // through this task's callbacks.
            progressDialog = ProgressDialog.show(ResultsInfoDetails.this, "", "Please wait....", true);
        }

        @Override
        protected String doInBackground(String... strings) {

            HttpClient client = new HttpClient();
            PostMethod post = new PostMethod(winners ? Utility.getwinnerlist() : Utility.getfullwinnerlist());

            Part[] part = new Part[]{
                    new StringPart("username", pref.getMobileNo()),
                    new StringPart("match_id", M_ID)
            };
            System.out.println("parts :" + part.toString());
            Log.i("Parts", part.toString());

            post.setRequestEntity(new MultipartRequestEntity(part, post.getParams()));
            // If executeMethod throws IOException, statusCode stays 0 and is only printed. The
            // body is still read, and if that read throws too, null is returned.
            int statusCode = 0;
            try {
                statusCode = client.executeMethod(post);
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("Response : " + statusCode);

            try {
                respRegData = post.getResponseBodyAsString();
                System.out.println("response data " + respRegData);

                return respRegData;

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The dialog is dismissed before parsing, so it closes whatever the reply holds, null
            // included.
            progressDialog.dismiss();

            Log.e("Response", "" + result);

            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.optString("status");
                // For status 4, status_message is an array, so this string is only printed.
                String statusMsg = jsonObject.optString("status_message");

                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);
                // Statuses 0, 1, 3 and 5 show the server's text. Status 2 opens Blocked without
                // finishing this screen. Any unlisted status, or an unparsable body, does nothing.
                switch (status) {
                    case "0":
                    case "1":
                    case "3":
                    case "5":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Intent i = new Intent(ResultsInfoDetails.this, Blocked.class);
                        startActivity(i);
                        break;
                    case "4":
                        if (winners) {
                            // The builders parse the same body a second time to read its
                            // status_message array.
                            WinnerList(result);
                        } else {
                            ParticipantList(result);
                        }
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onCancelled() {
            progressDialog.dismiss();
        }
    }
}
