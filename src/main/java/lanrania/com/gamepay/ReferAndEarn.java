/*
 * Shows the signed-in user's referral earnings and lets them share an invite that uses their
 * mobile number as the referral code. onCreate wires the back and invite controls. When a
 * connection is available it starts GetReferList, which posts the mobile number to the
 * refer-history endpoint. On status 3 the raw reply goes to StatsList, which reads the nested
 * count and history, fills the parallel lists, and then either shows the no-data text or binds
 * CustomAdapter. The adapter keeps references to those same lists.
 */
package lanrania.com.gamepay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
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

public class ReferAndEarn extends BaseActivity {
    Button btn_invite;
    TextView t_nodata,t_mobile,txt_invite,txt_total_amount;
    ImageView  i_back;
    String respRegData;
    int count;
    /**
     * Parallel lists indexed by history entry: position i in tmobile, tdate and tamount describes
     * the same referral.
     */
    ArrayList<String> tmobile,tdate,tamount,tcount;
    PreferenceUtils pref;
   ListView L_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_and_earn);

        pref=new PreferenceUtils(getApplicationContext());

        t_mobile=findViewById(R.id.t_mobile);
        t_mobile.setText(pref.getMobileNo());
        txt_total_amount=findViewById(R.id.txt_total_amount);

        i_back=findViewById(R.id.i_back);
        i_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow opens Dashboard as a new activity instead of finishing this one.
                Intent i=new Intent(getApplicationContext(),Dashboard.class);
                startActivity(i);
            }
        });

        txt_invite=findViewById(R.id.txt_invite);
        txt_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The referral code in the text is the user's mobile number from preferences, the
                // same value sent as username to the server.
                String shareBody = "Do you love to play PUBG? Do you want to earn money while playing?? GamePay E-sports gaming community will help you. " +
                        "Join Matches & Get prize money on your Each Kill and Chicken Dinner. "+
                        "Just Download the Gamepay Android App with below link & Register using the Referral Code given below to Get Rs 5 Free Signup Bonus.\n\n"+
                        "Referral Code: "+pref.getMobileNo()+", \n\n"+"https://play.google.com/store/apps/details?id=lanrania.com.gamepay";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject test");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,shareBody);
                // The chooser lets the user pick any app that accepts a plain-text ACTION_SEND.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));


            }
        });

        tmobile=new ArrayList<String>();
        tdate=new ArrayList<String>();
        tamount=new ArrayList<String>();
        tcount=new ArrayList<String>();

        L_list=findViewById(R.id.L_list);
        t_nodata=findViewById(R.id.t_nodata);

        // Fetches only when checkInternetConnection reports a connection. Otherwise NoInternetConn
        // is opened and the lists stay empty.
        if (checkInternetConnection()) {

            new GetReferList().execute();


        } else {
            startActivity(new Intent(getApplicationContext(), NoInternetConn.class));
        }

    }
    /**
     * Called only from GetReferList's status 3 case, with a reply that has already parsed as JSON.
     * It therefore cannot be empty, and the else branch does not run on that path.
     */
    private void StatsList(String result) {

        if(!result.isEmpty()) {
            try {
                JSONObject object = new JSONObject(result);

                String status = object.optString("status");
                String statusMesssage = object.optString("status_message");

                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMesssage);
                // status_message is itself a JSON string, e.g. {"count":"2","history":[...]}, so
                // it is parsed a second time. A plain-text message makes this throw and skips the
                // rest of the block.
                JSONObject jobject = new JSONObject(statusMesssage);
                Log.d("=============r==",statusMesssage);
                count=  0;
                // optString gives "" for a missing count, and parseInt("") throws, so a reply
                // without count leaves the total unchanged and reads no history. With count "2"
                // the total shows 2.
                count=  Integer.parseInt((jobject.optString("count")));
                    txt_total_amount.setText(String.valueOf(count));

                    JSONArray history = jobject.getJSONArray("history");
                    // Each entry appends one value to each list. A missing field becomes an empty
                    // string through optString, which keeps the lists the same length.
                    for (int i = 0; i < history.length(); i++) {
                        JSONObject jhistory = history.getJSONObject(i);

                        tmobile.add(jhistory.optString("reg_mobile"));
                        tdate.add(jhistory.optString("reg_date"));
                        tamount.add(jhistory.optString("tw_amount"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        else
        {
            t_nodata.setVisibility(View.VISIBLE);
            L_list.setVisibility(View.GONE);
        }

        // Decided by tmobile alone. A parse failure partway through the history still leaves the
        // earlier rows, and those are shown.
        if (tmobile.size() == 0) {
            t_nodata.setVisibility(View.VISIBLE);
            L_list.setVisibility(View.GONE);

        } else {
            // The adapter is set only when there is at least one row, and CustomAdapter relies on
            // that in getViewTypeCount and isEmpty.
            CustomAdapter adapter = new CustomAdapter(ReferAndEarn.this,tmobile,tamount);

            L_list.setAdapter(adapter);

        }

    }
    /**
     * Does not call super, so this activity is not finished; Back starts Dashboard on top of it.
     */
    @Override
    public void onBackPressed() {
        Intent i=new Intent(getApplicationContext(),Dashboard.class);
        startActivity(i);

    }
    /**
     * Implements ListAdapter directly over the mobile and amount lists. Observer registration is
     * ignored, so later changes to those lists are not pushed to the ListView.
     */
    public class CustomAdapter implements ListAdapter {

        ArrayList<String> T_Mobile,T_Amount;
        private LayoutInflater inflater = null;

        public CustomAdapter(ReferAndEarn referAndEarn, ArrayList<String> mobile, ArrayList<String> amount) {
            T_Mobile = mobile;
            T_Amount=amount;
            // The inflater comes from the enclosing activity; the referAndEarn argument is not
            // read.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            System.out.println("T_Mobile is " + T_Mobile);
        }

        @Override
        public int getCount() {
            System.out.println("in custom adapter -trading.length :" + T_Mobile.size());
            return T_Mobile.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the row data.
            return i;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class Holder {
            TextView t_mob,t_AMOUNT;

        }

        /**
         * Inflates a new row on every call and does not use convertView. Position i reads the same
         * index from both lists, so the two lists must be equal in length.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ReferAndEarn.CustomAdapter.Holder holder = new ReferAndEarn.CustomAdapter.Holder();
            View rowView;

            rowView = inflater.inflate(R.layout.custom_refer, null);

            holder.t_mob = (TextView) rowView.findViewById(R.id.t_mob);
            holder.t_AMOUNT = (TextView) rowView.findViewById(R.id.t_AMOUNT);
            holder.t_mob.setText(T_Mobile.get(i));
            holder.t_AMOUNT.setText(T_Amount.get(i));
            // The tag holds the row position, not the Holder.
            rowView.setTag(i);
            return rowView;

        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Returns the row count. ListView needs at least 1 here, which holds because the adapter
         * is only attached to a non-empty list.
         */
        @Override
        public int getViewTypeCount() {
            System.out.println("in custom adapter -cropCategoryName1.size :" + T_Mobile.size());
            return T_Mobile.size();
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Always false, which matches the data because the adapter is never set on an empty list.
         */
        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Every row is disabled, so rows cannot be clicked or selected.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }

    /**
     * Posts the username to the refer-history endpoint in the background, then routes on the JSON
     * status on the main thread.
     */
    @SuppressLint("LongLogTag")
    public class GetReferList extends AsyncTask<String, Void, String> {
        String server_response;

        @Override
        protected String doInBackground(String... arg0) {

            HttpClient client = new HttpClient();
            PostMethod post;
            try {
                post = new PostMethod(Utility.getReferHistory());

                Part[] p = new Part[1];
                p[0] = new StringPart("username", pref.getMobileNo());
                System.out.println("parts :" + p.toString());
                Log.i("Parts", p.toString());
                post.setRequestEntity(new MultipartRequestEntity(p, post.getParams()));

                int responseCode = 0;
                try {
                    responseCode = client.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A connection failure returns null. onPostExecute then fails to parse it and
                    // shows Utility.str_error_msg.
                    return null;
                }
                System.out.println("Response : " + responseCode);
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
                object1 = new JSONObject(result);

                String status = object1.optString("status");
                String statusMsg = object1.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);



                // Statuses 0 and 1 toast the message, 2 opens Blocked, and 3 hands the raw reply
                // to StatsList. Other values do nothing, and only status 3 fills the list.
                switch (status) {

                    case "0":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;

                    case "1":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;

                    case "2":
                        Intent i=new Intent(getApplicationContext(),Blocked.class);
                        startActivity(i);
                        break;

                    case "3":
                        // Passes the whole reply rather than statusMsg, so StatsList parses it
                        // again from the top.
                        StatsList(result);
                        break;

                }


            } catch (Exception e) {

                e.printStackTrace();
                Toast.makeText(getApplicationContext(), Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }


        }

    }
}
