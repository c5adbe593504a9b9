/*
 * Shows one match's details and, on request, its participant results. onCreate reads the match id
 * and spectate link from the launching intent, wires the buttons and starts GetGamesInfo; when its
 * reply has status "4", GameInfo fills the header views, stores the room id and password in
 * PreferenceUtils and enables the login sheet. The result list is fetched only when R_Load_P or
 * R_Load_Q is tapped: they run LoadAPI, whose status "4" reply goes to ResultFullInfo to build the
 * RecyclerView adapter. Both tasks post the stored mobile number and M_ID as multipart fields and
 * read a JSON object whose "status" string picks the branch.
 */
package lanrania.com.gamepay;

import lanrania.com.adapters.LiveInfoDetailsAdapter;
import lanrania.com.adapters.ResultParticipantPojo;
import lanrania.com.gamepay.fragment.MCrypt;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONArray;
import org.json.JSONObject;

public class LiveInfoDetails extends BaseActivity {

    /**
     * Written by both tasks on their background threads with the raw response body; the same text
     * is also returned to onPostExecute, which is what the parsers actually use.
     */
    String respRegData;
    /**
     * M_ID is sent as match_id by both requests; M_Spectate is the link opened by the spectate
     * button.
     */
    String M_ID,M_Spectate;

    /**
     * Holds an unshown dialog until R_Load_Q replaces it with a shown one; LoadAPI dismisses
     * whichever instance the field holds when it finishes.
     */
    ProgressDialog progressDialog;

    PreferenceUtils pref;

    /**
     * Parallel lists, one entry per match object in the GetGamesInfo reply, all filled in the same
     * order by GameInfo so one index refers to the same match in every list.
     */
    ArrayList<String> m_id,m_image,m_name,m_paidtype,m_users,m_room_id,
            m_price,m_winprize,m_perkill,m_version,m_type,m_map,
            m_date,m_time,m_status,m_video,m_pswd,m_desc,m_note,m_joinusers,m_registered;

    ImageView img_image;
    TextView t_user,t_pswd,txt_title,txt_type,txt_version,txt_map,txt_entry_fee,txt_login,
            txt_match_date,txt_match_time,txt_winning_prize,txt_per_kill,txt_about,t_what;

    ImageView img_copy_u,img_copy_p;

    RelativeLayout R_login,R_Load_P,R_Load_Q,R_bottom_spectate;

    /**
     * Replaced with a fresh list on every ResultFullInfo call and handed to the adapter.
     */
    List<ResultParticipantPojo> resultParticipantList = new ArrayList();

    RecyclerView list_all_winner;
    private GestureDetector mGestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_info_details);

        pref= new PreferenceUtils(getApplicationContext());

        progressDialog = new ProgressDialog(getApplicationContext());

        M_ID = getIntent().getStringExtra("mid");


        M_Spectate = getIntent().getStringExtra("spectate");

        // All lists start empty here and are appended to only in GameInfo, so the first match
        // parsed sits at index 0.
        m_id = new ArrayList<String>();
        m_name = new ArrayList<String>();
        m_paidtype = new ArrayList<String>();
        m_price = new ArrayList<String>();
        m_winprize = new ArrayList<String>();
        m_perkill = new ArrayList<String>();
        m_users = new ArrayList<String>();
        m_version = new ArrayList<String>();
        m_type = new ArrayList<String>();
        m_map = new ArrayList<String>();
        m_image = new ArrayList<String>();
        m_status = new ArrayList<String>();
        m_date = new ArrayList<>();
        m_time = new ArrayList<>();
        m_room_id = new ArrayList<>();
        m_pswd = new ArrayList<>();
        m_desc = new ArrayList<>();
        m_video = new ArrayList<>();
        m_note = new ArrayList<>();
        m_joinusers = new ArrayList<>();
        m_registered = new ArrayList<String>();

        txt_title = findViewById(R.id.txt_title);
        txt_type = findViewById(R.id.txt_type);
        txt_version = findViewById(R.id.txt_version);
        txt_map = findViewById(R.id.txt_map);
        txt_entry_fee = findViewById(R.id.txt_entry_fee);
        txt_match_date = findViewById(R.id.txt_match_date);
        txt_match_time = findViewById(R.id.txt_match_time);
        txt_winning_prize = findViewById(R.id.txt_winning_prize);
        txt_per_kill = findViewById(R.id.txt_per_kill);
        txt_about = findViewById(R.id.txt_about);

        R_login = findViewById(R.id.R_login);
        txt_login = findViewById(R.id.txt_login);

        img_image = findViewById(R.id.img_image);

        list_all_winner = findViewById(R.id.list_all_winner);


        // Wired to simpleOnGestureListener; it only receives events that onItemTouchListener
        // forwards.
        mGestureDetector = new GestureDetector(LiveInfoDetails.this, simpleOnGestureListener);
        // A grid with a span count of 1 lays the winners out as a single column.
        RecyclerView.LayoutManager mLayoutManage = new GridLayoutManager(LiveInfoDetails.this, 1);
        list_all_winner.setLayoutManager(mLayoutManage);
        // Nested scrolling is turned off, so the list's scrolling is not coordinated with an
        // enclosing nested-scrolling parent.
        list_all_winner.setNestedScrollingEnabled(false);


        R_Load_P = findViewById(R.id.R_Load_P);
        R_Load_Q = findViewById(R.id.R_Load_Q);

        // First load of the results: reveals the list and swaps this button for R_Load_Q, so it
        // can be used only once and later reloads go through R_Load_Q.
        R_Load_P.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list_all_winner.setVisibility(View.VISIBLE);
                R_Load_P.setVisibility(View.GONE);
                R_Load_Q.setVisibility(View.VISIBLE);
                // The visibility swap above has already happened even when offline, so the user
                // sees R_Load_Q next time.
                if(checkInternetConnection()){
                    new LoadAPI().execute();
                }else {
                    Intent i = new Intent(getApplicationContext(), NoInternetConn.class);
                    startActivity(i);
                }
            }
        });

        // Reload of the results; unlike R_Load_P, it shows a blocking progress dialog while
        // LoadAPI runs.
        R_Load_Q.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoadAPI's onPostExecute or onCancelled dismisses this dialog; offline, it is dismissed
                // at once.
                progressDialog = ProgressDialog.show(LiveInfoDetails.this, "", "Please wait....", true);
                if(checkInternetConnection()){
                    new LoadAPI().execute();
                }else {
                    progressDialog.dismiss();
                    Intent i = new Intent(getApplicationContext(), NoInternetConn.class);
                    startActivity(i);
                }
            }
        });

        R_bottom_spectate = findViewById(R.id.R_bottom_spectate);
        R_bottom_spectate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty link only shows a toast; any other value is parsed as a URI and handed
                // to ACTION_VIEW so the system picks an app to open it.
                if (M_Spectate.isEmpty()){
                    Toast.makeText(getApplicationContext(), "No video available", Toast.LENGTH_SHORT).show();
                }else {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(M_Spectate));
                    startActivity(i);

                }
            }
        });

        // The match details are fetched once per creation; without a connection the NoInternetConn
        // screen opens and the views keep their layout defaults.
        if(checkInternetConnection()){
            new GetGamesInfo().execute();
        }else {
            Intent i = new Intent(getApplicationContext(), NoInternetConn.class);
            startActivity(i);
        }
    }

    /**
     * Parses the GetGamesInfo reply and fills the screen. Each element of the "status_message"
     * array is appended to the parallel lists and then written to the same views, so with several
     * elements the last one decides what is shown, which credentials are stored and whether the
     * login row is visible.
     */
    private void GameInfo(String respRegData){
        try {
            JSONObject jsonObject = new JSONObject(respRegData);
            String status = jsonObject.optString("status");
            String statusMsg = jsonObject.optString("status_message");
            System.out.println("status : "+status);
            System.out.println("statusMsg : "+statusMsg);


            // "status_message" is read as text above and as an array here; if it is not an array
            // this throws, the catch only prints the trace and nothing on screen changes.
            JSONArray jsonArray = jsonObject.getJSONArray("status_message");

            if(jsonArray.length()>0){
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jobj = jsonArray.getJSONObject(i);

                    // optString yields an empty string for a missing key, so every list still gets
                    // exactly one entry per element.
                    m_id.add(jobj.optString("match_id"));
                    m_name.add(jobj.optString("match_name"));
                    m_paidtype.add(jobj.optString("match_paid_type"));
                    m_price.add(jobj.optString("match_price"));
                    m_winprize.add(jobj.optString("match_win_price"));
                    m_perkill.add(jobj.optString("match_per_kill"));
                    m_users.add(jobj.optString("match_users"));
                    m_version.add(jobj.optString("version_name"));
                    m_type.add(jobj.optString("type_name"));
                    m_map.add(jobj.optString("map_name"));
                    m_image.add(jobj.optString("mimage"));
                    m_status.add(jobj.optString("inplay_status"));
                    m_date.add(jobj.optString("matchdate"));
                    m_time.add(jobj.optString("matchtime"));
                    m_room_id.add(jobj.optString("match_room_id"));
                    m_pswd.add(jobj.optString("match_password"));
                    m_desc.add(jobj.optString("match_desc"));
                    m_video.add(jobj.optString("match_video"));
                    m_note.add(jobj.optString("match_note"));
                    m_joinusers.add(jobj.optString("join_users"));
                    m_registered.add(jobj.optString("registered"));

                    System.out.println("m_desc ?????????????"+m_desc);

                    // Index i matches the entry just added only because the lists were empty
                    // before this call.
                    txt_title.setText(m_name.get(i));
                    txt_type.setText(m_type.get(i));
                    txt_version.setText(m_version.get(i));
                    txt_map.setText(m_map.get(i));
                    txt_entry_fee.setText(m_price.get(i));
                    txt_match_date.setText(m_date.get(i));
                    txt_match_time.setText(m_time.get(i));
                    txt_winning_prize.setText(m_winprize.get(i));
                    txt_per_kill.setText(m_perkill.get(i));
                    // The description is treated as HTML, so markup in it is rendered rather than
                    // shown as text.
                    txt_about.setText(Html.fromHtml(m_desc.get(i)));


                    // If the image URL is empty or fails to load, gameslogo is shown.
                    Picasso.with(getApplicationContext())
                            .load(m_image.get(i))
                            .error(R.drawable.gameslogo)
                            .into(img_image);

                    // The room id and password are kept in PreferenceUtils under the user name and
                    // password slots; the login sheet and both copy buttons read them back from
                    // there, not from the lists.
                    pref.setUserName(m_room_id.get(i));
                    pref.setPassword(m_pswd.get(i));


                    // Only the exact string "0" hides the login row; any other value, including an
                    // empty string from a missing key, shows it.
                    if (m_registered.get(i).equals("0")){
                        R_login.setVisibility(View.GONE);
                    }else {
                        R_login.setVisibility(View.VISIBLE);

                      // Re-registered for each element that is not "0"; setting a listener
                      // replaces the previous one, so only the last registration stays.
                      txt_login.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              // A new layout and bottom sheet are built on every tap, and the
                              // t_user, t_pswd and copy-icon fields are pointed at that newest
                              // sheet.
                              final View dialogView = getLayoutInflater().inflate(R.layout.custom_login_details, null);
                              final BottomSheetDialog dialog = new BottomSheetDialog(LiveInfoDetails.this);
                              dialog.setContentView(dialogView);


                              t_user =  dialogView.findViewById(R.id.t_user);
                              t_pswd =  dialogView.findViewById(R.id.t_pswd);
                              img_copy_u =  dialogView.findViewById(R.id.img_copy_u);
                              img_copy_p =  dialogView.findViewById(R.id.img_copy_p);


                              // Shows the values stored by the last GameInfo pass.
                              t_user.setText(pref.getUserName());
                              t_pswd.setText(pref.getPassword());

                              img_copy_u.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                      // Copies from PreferenceUtils, so the clipboard gets the
                                      // same value the sheet displays.
                                      ClipData clip = ClipData.newPlainText("Copied Text", pref.getUserName());
                                      clipboard.setPrimaryClip(clip);

                                      Toast.makeText(getApplicationContext(), "Copied Text", Toast.LENGTH_SHORT).show();
                                  }
                              });
                              img_copy_p.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                      ClipData clip = ClipData.newPlainText("Copied Text", pref.getPassword());
                                      clipboard.setPrimaryClip(clip);

                                      Toast.makeText(getApplicationContext(), "Copied Text", Toast.LENGTH_SHORT).show();
                                  }
                              });

                              t_what =  dialogView.findViewById(R.id.t_what);
                              t_what.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {

                                          // A separate help dialog opened over the bottom sheet;
                                          // it is rebuilt on every tap.
                                          final Dialog dialog2 = new Dialog(LiveInfoDetails.this);
                                          dialog2.setContentView(R.layout.custom_where_to_enter_roomid);
                                          dialog2.setTitle("PUBG ID");
                                          // Touching outside does not close it.
                                          dialog2.setCanceledOnTouchOutside(false);

                                          RelativeLayout relativeLayout = dialog2.findViewById(R.id.relativelayout);

                                          dialog2.show();


                                  }
                              });

                              dialog.show();
                          }
                      });

                    }

                }



            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the LoadAPI reply into ResultParticipantPojo rows: decrypted user name, kills and
     * prize. Any exception, including one from decryption, stops the loop and skips the adapter
     * step, so the previous list stays on screen.
     */
    private void ResultFullInfo(String respRegData){
        try {
            JSONObject jsonObject = new JSONObject(respRegData);
            String status = jsonObject.optString("status");
            String statusMsg = jsonObject.optString("status_message");
            System.out.println("status : "+status);
            System.out.println("statusMsg : "+statusMsg);

            // Starting a new list makes a reload replace the rows instead of appending to them.
            resultParticipantList = new ArrayList<>();
            MCrypt mcrypt = new MCrypt();

            JSONArray jsonArray = jsonObject.getJSONArray("status_message");

            if(jsonArray.length()>0){
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jobj = jsonArray.getJSONObject(i);

                    ResultParticipantPojo obj = new ResultParticipantPojo();

                    // pm_username is passed to MCrypt.decrypt and the result is wrapped in a new
                    // String before being shown.
                    String decrypt = new String(mcrypt.decrypt(jobj.optString("pm_username")));


                    Log.d("=====1===re==",jobj.optString("pm_username"));
                    Log.d("========re==",decrypt);

                    obj.setT_namem(decrypt);
                    obj.setT_killm(jobj.optString("pm_kills"));
                    obj.setT_winningm(jobj.optString("pm_price"));

                    resultParticipantList.add(obj);
                }



            }


            // With zero rows no adapter is set, so an earlier adapter keeps showing its old rows.
            if(resultParticipantList.size() != 0)
            {
                LiveInfoDetailsAdapter listItemAdapter = new LiveInfoDetailsAdapter(LiveInfoDetails.this, resultParticipantList);
                list_all_winner.setAdapter(listItemAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**
     * Posts the stored mobile number and M_ID to Utility.getGameInfo() and routes the JSON reply
     * by its status code.
     */
    public class GetGamesInfo extends AsyncTask<String, Void, String> {

        String server_response;

        @Override
        protected String doInBackground(String... strings) {

            HttpClient client = new HttpClient();
            PostMethod post;
            // A new HttpClient and PostMethod are made per execution; nothing is shared between
            // runs.
            post = new PostMethod(lanrania.com.gamepay.Utility.getGameInfo());

            // Sent as multipart form fields; M_ID comes from the intent extra "mid".
            Part[] part = new Part[]{
                    new StringPart("username", pref.getMobileNo()),
                    new StringPart("match_id", M_ID)

            };
            System.out.println("parts :" + part.toString());
            Log.i("Parts", part.toString());

            post.setRequestEntity(new MultipartRequestEntity(part, post.getParams()));
            int statusCode = 0;
            try {
                // A network IOException is only printed; statusCode stays 0 and the method still
                // tries to read a body.
                statusCode = client.executeMethod(post);
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("Response : " + statusCode);

            try {
                // The body is read whatever the HTTP status code is, so error pages reach
                // onPostExecute as text.
                respRegData = post.getResponseBodyAsString();
                System.out.println("response data after otp " + post.getResponseBodyAsString());

                return respRegData;

            }catch(HttpException e) {
                e.printStackTrace();
            }catch(IOException e) {
                e.printStackTrace();
            }
            // Reached only when reading the body threw, giving onPostExecute a null result.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.e("Response", "" + result);

            try {
                // A null or non-JSON result throws inside this try and is only printed, leaving
                // the screen unchanged.
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.optString("status");
                String statusMsg = jsonObject.optString("status_message");

                System.out.println("status : "+status);
                System.out.println("statusMsg : "+statusMsg);
                // Only "4" fills the screen; "0" shows a short toast, "1", "2", "3" and "5" a long
                // one with the server message, and any other code is ignored.
                switch (status) {
                    case "0":
                        Toast.makeText(getApplicationContext(),statusMsg, Toast.LENGTH_SHORT).show();
                        break;

                    case "1":
                        Toast.makeText(getApplicationContext(),statusMsg, Toast.LENGTH_LONG).show();

                        break;
                    case "2":
                        Toast.makeText(getApplicationContext(),statusMsg, Toast.LENGTH_LONG).show();

                        break;
                    case "3":
                        Toast.makeText(getApplicationContext(),statusMsg, Toast.LENGTH_LONG).show();

                        break;
                    case "4":
                        GameInfo(result);

                        break;
                    case "5":
                        Toast.makeText(getApplicationContext(),statusMsg, Toast.LENGTH_LONG).show();
                        break;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same request shape as GetGamesInfo, sent to Utility.getfullwinnerlist(); a status "4" reply
     * fills the results list.
     */
    public class LoadAPI extends AsyncTask<String, Void, String> {

        String server_response;

        @Override
        protected String doInBackground(String... strings) {

            HttpClient client = new HttpClient();
            PostMethod post;
            post = new PostMethod(lanrania.com.gamepay.Utility.getfullwinnerlist());

            Part[] part = new Part[]{
                    new StringPart("username", pref.getMobileNo()),
                    new StringPart("match_id", M_ID)

            };
            System.out.println("parts :" + part.toString());
            Log.i("Parts", part.toString());

            post.setRequestEntity(new MultipartRequestEntity(part, post.getParams()));
            int statusCode = 0;
            try {
                statusCode = client.executeMethod(post);
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("Response : " + statusCode);

            try {
                respRegData = post.getResponseBodyAsString();
                System.out.println("response data after otp " + post.getResponseBodyAsString());

                return respRegData;

            }catch(HttpException e) {
                e.printStackTrace();
            }catch(IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissed before parsing so the dialog closes even when the reply is null or not
            // JSON.
            progressDialog.dismiss();

            Log.e("Response", "" + result);

            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.optString("status");
                String statusMsg = jsonObject.optString("status_message");

                System.out.println("status : "+status);
                System.out.println("statusMsg : "+statusMsg);
                switch (status) {
                    case "0":
                        Toast.makeText(getApplicationContext(),statusMsg, Toast.LENGTH_SHORT).show();
                        break;

                    case "1":
                        Toast.makeText(getApplicationContext(),statusMsg, Toast.LENGTH_SHORT).show();

                        break;
                    case "2":

                        // Status "2" opens the Blocked screen instead of showing a message; this
                        // activity stays open under it.
                        Intent i = new Intent(getApplicationContext(), Blocked.class);
                        startActivity(i);

                        break;
                    case "3":
                        Toast.makeText(getApplicationContext(),statusMsg, Toast.LENGTH_SHORT).show();

                        break;
                    case "4":
                        // The full JSON text is passed on and parsed again by ResultFullInfo.
                        ResultFullInfo(result);

                        break;
                    case "5":
                        Toast.makeText(getApplicationContext(),statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "6":
                        Toast.makeText(getApplicationContext(),statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * When the task is cancelled onPostExecute does not run, so the dialog is dismissed here
         * instead.
         */
        @Override
        protected void onCancelled() {
            progressDialog.dismiss();
        }
    }
    /**
     * Feeds touches that land on a row to mGestureDetector and returns false, so the RecyclerView
     * keeps handling every event itself.
     */
    private RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.OnItemTouchListener() {

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                mGestureDetector.onTouchEvent(e);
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
     * Returning true from onSingleTapUp marks the tap as handled by the detector; no other gesture
     * is overridden.
     */
    private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return true;
        }
    };

}
