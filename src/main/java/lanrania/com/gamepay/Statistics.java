/*
 * Shows the signed-in player's game statistics and lets them open per-match details. onCreate runs
 * a connectivity check and then starts two background POSTs, each sending the stored mobile number
 * as "username". One fills three summary TextViews, and the other fills a ListView of matches
 * through CustomAdapter. Tapping a row's info icon stores that row's match id in getMatchID, shows
 * a wait dialog and starts a third POST, whose rows are decrypted and shown in a Dialog list
 * through CustomAdapters. All three tasks read a "status" field the same way: "0" and "1" toast
 * the message, "2" opens Blocked, and "3" parses the array held in "status_message".
 */
package lanrania.com.gamepay;

import lanrania.com.gamepay.fragment.MCrypt;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONArray;
import org.json.JSONObject;

public class Statistics extends BaseActivity {

    /**
     * Parallel lists filled by StatsList. They are passed as the same objects to CustomAdapter, so
     * the adapter reads whatever these lists hold when a row is drawn.
     */
    ArrayList<String> m_id;
    ArrayList<String> m_name;
    ArrayList<String> m_prize;
    ArrayList<String> m_price;

    /**
     * Parallel lists for the per-match dialog. StatsListNew swaps all four for new lists on every
     * call, so the rows of an earlier dialog never carry over into the next one.
     */
    ArrayList<String> m_name_new;
    ArrayList<String> m_price_new;
    ArrayList<String> m_prize_new;
    ArrayList<String> m_username_new;
    LinearLayout linear_games;
    ListView list_games;
    PreferenceUtils pref;
    ImageView back;
    ProgressDialog progressDialog;
    /**
     * Written by all three tasks from their background threads, each just before returning the
     * body it read.
     */
    String respRegData;
    /**
     * Sent as "match_id" by GetNewStats. doInBackground reads it while building the request, so it
     * must be set before execute() is called.
     */
    String getMatchID="";
    /**
     * Filled by TotalStatsMethod with one entry per element of the summary array. The TextViews
     * end up showing the last element's values.
     */
    ArrayList<String> totalmatches;
    ArrayList<String> totalkills;
    ArrayList<String> totalearns;
    TextView txt_tolplayed,totlkill,totlernings;
    ScrollView game_scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);


        pref=new PreferenceUtils(getApplicationContext());

        progressDialog=new ProgressDialog(getApplicationContext());

        back = (ImageView) findViewById(R.id.back);
        // Starts Dashboard but leaves this activity on the back stack, unlike onBackPressed, which
        // finishes it first.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent back = new Intent(getApplicationContext(), Dashboard.class);
                startActivity(back);
            }
        });

        totalmatches=new ArrayList<String>();
        totalkills=new ArrayList<String>();
        totalearns=new ArrayList<String>();

        m_id=new ArrayList<String>();
        m_name=new ArrayList<String>();
        m_prize=new ArrayList<String>();
        m_price=new ArrayList<String>();

        m_name_new=new ArrayList<String>();
        m_price_new=new ArrayList<String>();
        m_prize_new=new ArrayList<String>();
        m_username_new=new ArrayList<String>();

        list_games = (ListView) findViewById(R.id.list_games);
        linear_games = (LinearLayout) findViewById(R.id.linear_games);

        // If the check fails, neither request runs and only the NoInternetConn screen is started;
        // the lists and TextViews stay empty.
        if(checkInternetConnection()) {
            // The two tasks run independently, so their results can arrive in either order. Each
            // one touches only its own lists and views.
            new GetAboveStats().execute();
            new GetStatsList().execute();
        }
        else {
            startActivity(new Intent(getApplicationContext(), NoInternetConn.class));
        }

        // These lookups come after the tasks are started but still happen before TotalStatsMethod
        // can use the views. onPostExecute runs on the main thread, and that thread stays busy in
        // onCreate until this method returns.
        txt_tolplayed=(TextView)findViewById(R.id.txt_tolplayed);
        totlkill=(TextView)findViewById(R.id.totlkill);
        totlernings= (TextView)findViewById(R.id.totlernings);


    }


    /**
     * Fetches the player's summary totals. doInBackground returns the raw body, or null on a send
     * failure, and onPostExecute dispatches on its "status" field on the main thread.
     */
    public class GetAboveStats extends AsyncTask<String,Void,String> {

        String server_response;
        @Override
        protected String doInBackground(String... strings) {
            // A new client is made for each request; nothing is shared between the three tasks.
            HttpClient httpclient = new HttpClient();
            try {
                PostMethod httppost;
                httppost = new PostMethod(Utility.apiStats());

                Part[] parts = {

                        new StringPart("username", pref.getMobileNo())

                };
                System.out.println("parts :"+parts.toString());
                Log.i("Parts", "" + parts.toString());

                // Sends the single username field as a multipart form body.
                httppost.setRequestEntity(new MultipartRequestEntity(parts, httppost.getParams()));

                // Execute HTTP Post Request
                int response = 0;
                try {
                    // A failed send returns null, so no body is read from it.
                    response = httpclient.executeMethod(httppost);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                // The HTTP status code is only printed. Any body, whatever the code, goes on to
                // onPostExecute to be parsed.
                System.out.println("Response : " + response);
                respRegData =httppost.getResponseBodyAsString();
                System.out.println("response data after jsmith" + httppost.getResponseBodyAsString());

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
            String status = null;

            try {
                JSONObject obj = new JSONObject(s);

                // optString never returns null, so the switch cannot throw. A missing status gives
                // "", which matches no case, and nothing happens. Any parse failure, including a
                // null body, is caught below and shows the error message.
                status = obj.optString("status");
                String  statusMsg= obj.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);

                // Example: a body of {"status":"3","status_message":[...]} reaches case "3". An
                // unknown value such as "9" matches no case, and nothing is shown.
                switch (status)
                {
                    case "0":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Intent blocked = new Intent(getApplicationContext(), Blocked.class);
                        startActivity(blocked);
                        break;
                    case "3":
                        // Passes the raw text rather than obj, so TotalStatsMethod parses the body
                        // a second time.
                        TotalStatsMethod(s);
                        break;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Copies the summary numbers into the three TextViews. For an array
     * [{pmmatches:"4"},{pmmatches:"7"}], each pass overwrites the view, so txt_tolplayed ends at
     * "7". get(i) returns the value just added only because the lists are empty on entry, which
     * holds for the one call made per onCreate.
     */
    private void TotalStatsMethod(String s)
    {

        try {

            JSONObject jsonObj = new JSONObject(s);

            String  status= jsonObj.optString("status");
            String  statusMsg= jsonObj.optString("status_message");
            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);


            // Throws if "status_message" is not an array. The exception is only printed, so the
            // views keep their layout text.
            JSONArray jsonArray =  jsonObj.getJSONArray("status_message");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);

                    totalmatches.add(json.optString("pmmatches"));
                    totalkills.add(json.optString("pmkills"));
                    totalearns.add(json.optString("pmprice"));

                    txt_tolplayed.setText( totalmatches.get(i));
                    totlkill.setText( totalkills.get(i));
                    totlernings.setText( totalearns.get(i));

                }
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the player's list of matches from a second endpoint with the same request and status
     * handling as GetAboveStats; status "3" goes to StatsList.
     */
    public class GetStatsList extends AsyncTask<String,Void,String> {

        String server_response;
        @Override
        protected String doInBackground(String... strings) {
            HttpClient httpclient = new HttpClient();
            try {
                PostMethod httppost;
                httppost = new PostMethod(Utility.getStatsList());

                Part[] parts = {

                        new StringPart("username", pref.getMobileNo())

                };
                System.out.println("parts :"+parts.toString());
                Log.i("Parts", "" + parts.toString());

                httppost.setRequestEntity(new MultipartRequestEntity(parts, httppost.getParams()));

                // Execute HTTP Post Request
                int response = 0;
                try {
                    response = httpclient.executeMethod(httppost);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                System.out.println("Response : " + response);
                respRegData =httppost.getResponseBodyAsString();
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
            String status = null;

            try {
                JSONObject obj = new JSONObject(s);

                status = obj.optString("status");
                String  statusMsg= obj.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);

                switch (status)
                {
                    case "0":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Intent blocked = new Intent(getApplicationContext(), Blocked.class);
                        startActivity(blocked);
                        break;
                    case "3":
                        StatsList(s);
                        break;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Appends one entry per match to m_id, m_name, m_prize and m_price in the same order, so one
     * index refers to the same match in all four lists. These lists are never cleared.
     */
    private void StatsList(String s)
    {

        try {
            JSONObject jsonObj = new JSONObject(s);

            String status = jsonObj.optString("status");
            String statusMsg = jsonObj.optString("status_message");
            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);


            // If this throws, the else branch below is skipped. The m_id.size() check after the
            // try still switches to the empty view when nothing was added.
            JSONArray jsonArray = jsonObj.getJSONArray("status_message");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);

                    m_id.add(json.optString("match_id"));
                    m_name.add(json.optString("match_name"));
                    m_prize.add(json.optString("pmprice"));
                    m_price.add(json.optString("match_price"));
                }
            }
            else
            {
                // An empty array shows the linear_games placeholder in place of the list. The size
                // check below then does the same again and adds the toast.
                linear_games.setVisibility(View.VISIBLE);
                list_games.setVisibility(View.GONE);
            }

            }
            catch(Exception e){
                e.printStackTrace();
            }


        // Runs after the try block even when parsing failed, so a bad body leads to the same empty
        // state as an empty array.
        if (m_id.size()==0)
        {
            Toast.makeText(getApplicationContext(), "No New Statistics!", Toast.LENGTH_SHORT).show();
            linear_games.setVisibility(View.VISIBLE);
            list_games.setVisibility(View.GONE);
        }
        else {
            // A new adapter is set on each call. CustomAdapter ignores observers, so changes to
            // the lists only show up through a new adapter.
            list_games.setAdapter(new CustomAdapter(Statistics.this, m_id, m_name, m_prize, m_price));
        }

    }


    /**
     * Implements ListAdapter directly. Its observer methods do nothing, so the ListView is never
     * told about data changes.
     */
    public class CustomAdapter implements ListAdapter
    {
        ArrayList<String> M_Id;
        ArrayList<String> M_Name;
        ArrayList<String> M_Prize;
        ArrayList<String> M_Price;

        private LayoutInflater inflater=null;

        public CustomAdapter(Statistics statistics, ArrayList<String> M_Id, ArrayList<String> M_Name, ArrayList<String> M_Prize, ArrayList<String> M_Price)
        {
            this.M_Id=M_Id;
            this.M_Name=M_Name;
            this.M_Prize=M_Prize;
            this.M_Price=M_Price;
            inflater = ( LayoutInflater )getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            System.out.println("M_Name is " + M_Name);
        }
        @Override
        public void registerDataSetObserver(DataSetObserver dataSetObserver) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

        }

        @Override
        public int getCount() {
            System.out.println("in custom adapter -trading.length :" + M_Name.size());
            return M_Name.size();
        }

        /**
         * Returns the boxed position, not the match data; callers must index the lists themselves.
         */
        @Override
        public Object getItem(int i) {
            return i;        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Inflates a new row on every call and ignores convertView. Holder only groups the views
         * for this call and is not stored on the row; the row's tag holds the position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {



            final Holder holder=new Holder();
            View rowView;

            rowView = inflater.inflate(R.layout.custom_statistics, null);

            holder.t_count=(TextView)rowView.findViewById(R.id.t_count);
            holder.t_title=(TextView)rowView.findViewById(R.id.t_title);
            holder.t_fee=(TextView)rowView.findViewById(R.id.t_fee);
            holder.t_prizemoney= (TextView)rowView.findViewById(R.id.t_prizemoney);
            holder.img_info=(ImageView)rowView.findViewById(R.id.img_info);

            Log.d("position--------", String .valueOf(position));

            // Numbering starts at 1 for display, so position 0 shows "1".
            holder.t_count.setText(String .valueOf(position+1));
            holder.t_title.setText(M_Name.get(position));
            holder.t_fee.setText(M_Price.get(position));
            holder.t_prizemoney.setText(M_Prize.get(position));

            // The listener captures this row's final position and reads M_Id when the icon is
            // tapped, not when the row is drawn.
            holder.img_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Set before execute() because the background thread reads this field while
                    // building its request.
                    getMatchID="";
                    getMatchID=M_Id.get(position);

                    // Replaces the field with a dialog bound to the activity. GetNewStats
                    // dismisses it in onPostExecute or onCancelled.
                    progressDialog=ProgressDialog.show(Statistics.this,"","Please wait....",true);
                    new GetNewStats().execute();
                }
            });

            rowView.setTag(position);

            return rowView;


        }
        @Override
        public int getItemViewType(int i) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            System.out.println("in custom adapter -cropCategoryName1.size :" + M_Name.size());
            return M_Name.size();
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Rows report as disabled, so the ListView sends no item clicks; only img_info's own
         * listener reacts to taps.
         */
        @Override
        public boolean isEnabled(int i) {
            return false;
        }
        public class Holder
        {
            TextView t_count,t_title,t_fee,t_prizemoney;
            ImageView img_info;
        }
    }


    /**
     * Fetches the per-player results for the match in getMatchID. It handles statuses "0" to "5":
     * "3" builds the detail dialog, and "4" and "5" toast the message.
     */
    public class GetNewStats extends AsyncTask<String,Void,String> {

        String server_response;
        @Override
        protected String doInBackground(String... strings) {
            HttpClient httpclient = new HttpClient();
            try {
                PostMethod httppost;
                httppost = new PostMethod(Utility.getNewStats());

                // Unlike the other two requests, this one adds the selected match id next to the
                // username.
                Part[] parts = {

                        new StringPart("username", pref.getMobileNo()),
                        new StringPart("match_id", getMatchID)

                };
                System.out.println("parts :"+parts.toString());
                Log.i("Parts", "" + parts.toString());

                httppost.setRequestEntity(new MultipartRequestEntity(parts, httppost.getParams()));

                // Execute HTTP Post Request
                int response = 0;
                try {
                    response = httpclient.executeMethod(httppost);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                System.out.println("Response : " + response);
                respRegData =httppost.getResponseBodyAsString();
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
            // Dismissed before parsing, so the wait dialog closes whether the body parses or not.
            progressDialog.dismiss();
            Log.e("Response", "" + s);
            String status = null;

            try {
                JSONObject obj = new JSONObject(s);

                status = obj.optString("status");
                String  statusMsg= obj.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);

                switch (status)
                {
                    case "0":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Intent blocked = new Intent(getApplicationContext(), Blocked.class);
                        startActivity(blocked);
                        break;
                    case "3":
                        StatsListNew(s);
                        break;
                    case "4":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "5":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * onPostExecute is not called for a cancelled task, so the wait dialog has to be closed
         * here as well.
         */
        @Override
        protected void onCancelled() {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a Dialog listing each player's username, fee and prize for the chosen match. The
     * usernames are decrypted one row at a time. If decryption or parsing fails on a row, the
     * catch stops the loop; rows appended before it stay and still appear in the dialog.
     */
    private void StatsListNew(String s)
    {
        m_name_new=new ArrayList<String>();
        m_price_new=new ArrayList<String>();
        m_prize_new=new ArrayList<String>();
        m_username_new=new ArrayList<String>();

        try {
            JSONObject jsonObj = new JSONObject(s);

            String status = jsonObj.optString("status");
            String statusMsg = jsonObj.optString("status_message");
            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);

            // One MCrypt instance is reused for every row.
            MCrypt mCrypt = new MCrypt();

            JSONArray jsonArray = jsonObj.getJSONArray("status_message");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);

                    // Player usernames arrive encrypted from the server
                    String re =  new String(mCrypt.decrypt(json.optString("pm_username")));

                    Log.d("=====1===re==", json.optString("pm_username"));
                    Log.d("========re==", re);

                    // The four values are appended only after the decrypt succeeded, so the lists
                    // stay the same length even when a row fails.
                    m_name_new.add(json.optString("match_name"));
                    m_price_new.add(json.optString("match_price"));
                    m_prize_new.add(json.optString("pmprice"));
                    m_username_new.add(re);
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }


        // An empty result, or a failure on the first row, shows only the toast and opens no
        // dialog.
        if (m_name_new.size()==0)
        {
            Toast.makeText(getApplicationContext(), "No New Statistics!", Toast.LENGTH_SHORT).show();
        }
        else {
            // A Dialog needs the activity's window, which is why Statistics.this is passed here
            // rather than the application context.
            final Dialog dialog = new Dialog(Statistics.this);
            dialog.setContentView(R.layout.custom_statistics_list);
            dialog.setTitle("Title...");

            ListView modeList = (ListView) dialog.findViewById(R.id.List_new_stats);

            modeList.setAdapter(new CustomAdapters(Statistics.this, m_name_new, m_price_new, m_prize_new,m_username_new));

            dialog.show();

        }

    }

    /**
     * Row adapter for the detail dialog, built the same way as CustomAdapter but without click
     * handling. M_Name_New is used only for the count.
     */
    public class CustomAdapters implements ListAdapter
    {
        ArrayList<String> M_Name_New;
        ArrayList<String> M_Price_New;
        ArrayList<String> M_Prize_New;
        ArrayList<String> M_Username_New;


        private LayoutInflater inflater=null;

        public CustomAdapters(Statistics statistics, ArrayList<String> M_Name_New, ArrayList<String> M_Price_New, ArrayList<String> M_Prize_New, ArrayList<String> M_Username_New)
        {
            this.M_Name_New=M_Name_New;
            this.M_Price_New=M_Price_New;
            this.M_Prize_New=M_Prize_New;
            this.M_Username_New=M_Username_New;

            inflater = ( LayoutInflater )getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            System.out.println("M_Name_New is " + M_Name_New);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public int getCount() {
            System.out.println("in custom adapter -trading.length :" + M_Name_New.size());
            // All four lists are appended together in StatsListNew, so the count from names
            // matches the other three lists.
            return M_Name_New.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Inflates a new row on every call and fills user, fee and prize from the same index.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

                final Holder holder=new Holder();
                View rowView;

                rowView = inflater.inflate(R.layout.custom_list_stats, null);

                holder.t_user=(TextView)rowView.findViewById(R.id.t_user);
                holder.t_fee=(TextView)rowView.findViewById(R.id.t_fee);
                holder.t_prize=(TextView)rowView.findViewById(R.id.t_prize);

                holder.t_user.setText(M_Username_New.get(position));
                holder.t_fee.setText(M_Price_New.get(position));
                holder.t_prize.setText(M_Prize_New.get(position));

                rowView.setTag(position);

            return rowView;
        }
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            System.out.println("in custom adapter -cropCategoryName1.size :" + M_Name_New.size());
            // Every row has type 0, so there is one type, even for an empty list.
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * All rows are disabled, so tapping a player in the dialog does nothing.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }
        public class Holder
        {
            TextView t_user,t_fee,t_prize;
        }
    }




    @Override
    public void onBackPressed() {

        finish();
        Intent intent=new Intent(getApplicationContext(),Dashboard.class);
        startActivity(intent);

    }
}
