/*
 * Fetches a list of names with wallet amounts from the server and shows them as numbered rows.
 * onCreate wires the back arrow and, when checkInternetConnection passes, starts the TopEarner
 * task; otherwise it opens NoInternetConn. TopEarner posts the stored mobile number off the UI
 * thread, and its onPostExecute reads the "status" field and, for "3", passes the raw body to
 * TotalEarns. TotalEarns fills the shared t_name and t_amount lists side by side. It then either
 * binds them to list_earners through CustomAdapter or, when nothing arrived, hides the list and
 * shows linear_games.
 */
package lanrania.com.gamepay;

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

public class TopEarners extends BaseActivity {
    /**
     * Written on the background thread by TopEarner.doInBackground with the last response body it
     * read.
     */
    String respRegData;
    PreferenceUtils pref;
    ImageView i_back;
    /**
     * Parallel lists: index i of t_name and index i of t_amount describe the same entry, and
     * CustomAdapter reads both at the same position, so they must grow together and stay equal in
     * length.
     */
    ArrayList<String> t_name, t_amount;
    ListView list_earners;
    LinearLayout linear_games;
    ScrollView game_scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_earners);
        pref=new PreferenceUtils(getApplicationContext());

        i_back=(ImageView)findViewById(R.id.i_back);
        // The arrow starts Dashboard without finishing this activity, unlike onBackPressed below,
        // which finishes first.
        i_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Dashboard.class);
                startActivity(intent);
            }
        });
        // The lists must exist before the task starts, because TotalEarns appends to them when the
        // response arrives.
        t_name=new ArrayList<>();
        t_amount=new ArrayList<>();
        list_earners=(ListView)findViewById(R.id.list_earners);
        linear_games=(LinearLayout)findViewById(R.id.linear_games);

        // No request is sent while offline; the user is sent to NoInternetConn instead and the
        // list stays unpopulated.
        if (checkInternetConnection()) {
            new TopEarner().execute();
        }else {
            startActivity(new Intent(getApplicationContext(), NoInternetConn.class));
        }

    }

    /**
     * Posts the stored mobile number as the multipart field "username" and returns the response
     * body, or null if building, sending or reading the request throws.
     */
    public class TopEarner extends AsyncTask<String,Void,String>
    {
        String server_response;
        @Override
        protected String doInBackground(String... strings) {
            HttpClient client = new HttpClient();
            try {



                PostMethod post = new PostMethod(Utility.getTopEarners());

                // A single multipart field carries the mobile number from PreferenceUtils as the
                // "username" value.
                Part[] parts = {
                        new StringPart("username", pref.getMobileNo())

                };
                System.out.println("parts :" + parts.toString());
                Log.i("Parts", parts.toString());
                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));

                // If executeMethod throws, null is returned and no body is read.
                int result = 0;
                try {
                    // executeMethod returns the HTTP status code, which is only printed below and
                    // not checked, so a non-200 reply's body is still returned and parsed.
                    result = client.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }

                System.out.println("Response : " + result);

                respRegData = post.getResponseBodyAsString();
                System.out.println("response data after jordan"
                        + post.getResponseBodyAsString());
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

            try {
                JSONObject object=new JSONObject(result);
                String status=object.optString("status");
                String statusMsg=object.optString("status_message");
                System.out.println("status : "+status);
                System.out.println("statusMsg : "+statusMsg);
                // Statuses other than the four cases leave the screen unchanged. Case "3" hands
                // over the whole body, so TotalEarns parses it a second time.
                switch (status){
                    case "1":
                        Toast.makeText(getApplicationContext(),statusMsg,Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Intent intent= new Intent(getApplicationContext(),Blocked.class);
                        startActivity(intent);
                        break;
                    case "3":
                        TotalEarns(result);
                        break;
                    case "0":
                        Toast.makeText(getApplicationContext(),statusMsg,Toast.LENGTH_SHORT).show();
                        break;
                }
            }catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),Utility.str_error_msg,Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Reads "status_message" as an array of objects this time, not as the string the caller read.
     * optString yields an empty string for a missing key, so every array element adds exactly one
     * item to each list and keeps them aligned. For example, a two-element array gives both lists
     * a size of 2 and produces rows numbered 1 and 2. If "status_message" is not an array,
     * getJSONArray throws, the catch only prints it, and the empty-list branch runs.
     */
    private void TotalEarns(String b) {
        try
        {
            JSONObject obj = new JSONObject(b);
            String status = obj.optString("status");
            String status_msg = obj.optString("status_message");
            System.out.println("status : "+status);
            System.out.println("statusMsg : "+status_msg);
            JSONArray aa1 = obj.getJSONArray("status_message");
            if(aa1.length()>0)
            {
                for(int i=0;i<aa1.length();i++)
                {
                    JSONObject bb =aa1.getJSONObject(i);
                    t_name.add(bb.optString("regname"));
                    t_amount.add(bb.optString("wallet_amount"));

                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // This check sits outside the try so it also runs after a parse failure, which then counts
        // as "no entries".
        if( t_name.size()==0)
        {
            Toast.makeText(getApplicationContext(),"No New Top Earners!",Toast.LENGTH_SHORT).show();

            linear_games.setVisibility(View.VISIBLE);
            list_earners.setVisibility(View.GONE);


        }
        else
        {
            list_earners.setAdapter(new CustomAdapter(TopEarners.this,t_name,t_amount));
        }

    }




    /**
     * Implements ListAdapter directly. Observers are not stored, so the ListView is never told
     * about later list changes; the adapter is built once, after the lists are filled.
     */
    public class CustomAdapter implements ListAdapter {
        ArrayList<String> T_Name, T_Amount;
        private LayoutInflater inflater = null;

        public CustomAdapter(TopEarners context, ArrayList<String> name, ArrayList<String> amount) {

            T_Name = name;
            T_Amount = amount;


            // The inflater comes from the enclosing activity, not from the context argument, which
            // is otherwise unused.
            inflater = ( LayoutInflater )TopEarners.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            System.out.println("T_Name is " + T_Name);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Returning false for every position makes rows neither clickable nor selectable.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public int getCount() {

            System.out.println("in custom adapter -trading.length :" + T_Name.size());
            // The row count follows the names list only, so T_Amount must hold at least as many
            // items or getView will throw on the amount lookup.
            return T_Name.size();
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, and convertView is ignored. The Holder is
            // filled and used only within this call.
            Holder holder = new Holder();
            View rowView;
            rowView = inflater.inflate(R.layout.custom_top_earners, null);
            holder.t_serialt = (TextView) rowView.findViewById(R.id.t_serialt);
            holder.t_namet = (TextView) rowView.findViewById(R.id.t_namet);
            holder.t_amountt = (TextView) rowView.findViewById(R.id.t_amountt);


            Log.d("position--------", String.valueOf(position));
            // The serial shown is one-based: position 0 displays "1".
            holder.t_serialt.setText(String.valueOf(position+1));
            holder.t_namet.setText(T_Name.get(position));
            holder.t_amountt.setText(T_Amount.get(position));

            // The row's tag is its position, boxed as an Integer.
            rowView.setTag(position);
            return rowView;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {

            System.out.println("in custom adapter -cropCategoryName1.size :" + T_Name.size());
            return T_Name.size();
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        public class Holder {


            TextView t_namet,t_serialt,t_amountt;

        }
    }

    @Override
    public void onBackPressed() {
        // Finishing before starting Dashboard removes this screen from the back stack.
        finish();
        Intent intent =new Intent(getApplicationContext(),Dashboard.class);
        startActivity(intent);
    }
}
