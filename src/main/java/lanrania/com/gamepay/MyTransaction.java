/*
 * Shows the signed-in user's transaction history as a list inside a fragment. Each time its view
 * is created it checks for a network and either starts TransactionList or opens NoInternetConn.
 * TransactionList posts the value from pref.getMobileNo() as a multipart "username" field, and its
 * onPostExecute acts on the JSON "status". For status "3", History fills six parallel lists, one
 * entry per history record at the same index, and hands them to CustomAdapter, whose rows read
 * those lists by position. An empty or unreadable history shows the no-data text instead of the
 * list.
 */
package lanrania.com.gamepay;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;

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

public class MyTransaction extends Fragment {

    PreferenceUtils pref;
    /**
     * Holds the last raw response body; it is written on the background thread in doInBackground
     * and is also that method's return value.
     */
    String respRegData;

    /**
     * Parallel lists: index i in each holds one field of the i-th history record, so all six must
     * grow together; CustomAdapter takes its row count from w_type alone and reads the others at
     * the same index.
     */
    ArrayList<String> w_type,w_value,w_date,w_title,w_amount,w_note;
    ListView list_history;

    TextView t_nodata;
    ScrollView game_scrollView;
    AVLoadingIndicatorView avi;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_transaction, container, false);

        // Keeps the soft keyboard from opening when this screen appears.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        pref = new PreferenceUtils(getActivity());

        list_history = (ListView) view.findViewById(R.id.list_history);
        game_scrollView = (ScrollView) view.findViewById(R.id.game_scrollView);

        avi =  (AVLoadingIndicatorView) view.findViewById(R.id.avi);
        t_nodata = (TextView) view.findViewById(R.id.t_nodata);

        // Built fresh on every onCreateView, so a recreated view starts empty before the new
        // request appends to the lists.
        w_type = new ArrayList<String>();
        w_value = new ArrayList<String>();
        w_title = new ArrayList<String>();
        w_date = new ArrayList<String>();
        w_amount = new ArrayList<String>();
        w_note = new ArrayList<String>();

        // With neither mobile data nor Wi-Fi up, no request is sent and the list stays empty
        // underneath NoInternetConn.
        if (checkInternetConnection()) {
            new TransactionList().execute();
        }else{
            Intent in = new Intent(getActivity(), NoInternetConn.class);
            startActivity(in);
        }

        return view;
    }

    /**
     * doInBackground runs on a worker thread and does only the network call; onPostExecute runs on
     * the main thread, which is why all view updates happen there or in History.
     */
    public class TransactionList extends AsyncTask<String, Void, String> {
        String server_response;

        @Override
        protected String doInBackground(String... strings) {
            HttpClient client = new HttpClient();

                try {
                    PostMethod post = new PostMethod(Utility.apiTransactionHistory());

                    // The request body carries one multipart field, "username".
                    Part[] parts = {

                            new StringPart("username", pref.getMobileNo())
                    };
                    // Printing a Java array shows its type and identity hash, not the parts it
                    // holds.
                    System.out.println("parts :" + parts.toString());
                    Log.i("Parts", parts.toString());
                    post.setRequestEntity(new MultipartRequestEntity(parts,
                            post.getParams()));
                    // An IOException from executeMethod is caught here and returns null, so no body
                    // is read from a failed request.
                    int response = 0;
                    try {
                        response = client.executeMethod(post);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                    System.out.println("Response : " + response);
                    // The status code is only printed, so any body the server sends back is
                    // returned and parsed, whatever the code.
                    respRegData = post.getResponseBodyAsString();

                    System.out.println("response data after otp "+ post.getResponseBodyAsString());

                    return respRegData;
                } catch (HttpException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            // Reached when reading the body throws, so onPostExecute gets null.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Response", "" + result);
            // A null or non-JSON result lands in the catch-all below, which hides the indicator
            // and shows the error message.
            try {
                JSONObject object = new JSONObject(result);

                String status = object.optString("status");
                String statusMsg = object.optString("status_message");

                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);

                // "3" carries the history array, "1" and "0" toast status_message, and "2" opens
                // Blocked. Any other value does nothing, including "" from a missing key. The
                // indicator is hidden first, whatever the value.
                stopAnim();
                switch (status) {
                    case "3":
                        History(result);
                        break;
                    case "1":
                        Toast.makeText(getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Intent in = new Intent(getActivity(), Blocked.class);
                        startActivity(in);
                        break;
                    case "0":
                        Toast.makeText(getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                stopAnim();
                Toast.makeText(getActivity(), Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs on the main thread, called from onPostExecute with the same string, which is parsed
     * again here. For status "3", "status_message" must be a JSON array of records. Keys map as
     * tw_type to w_type, mvalue to w_value, mpayvalue to w_title, twdate to w_date, twamount to
     * w_amount and tw_note to w_note; optString turns a missing key into "".
     */
    private void History(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            String status = jsonObject.optString("status");
            String statusMsg = jsonObject.optString("status_message");

            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);


            // getJSONArray throws if "status_message" is missing or is not an array; the catch
            // below swallows it, the lists stay empty, and the size check after it shows the
            // no-data view.
            JSONArray array = jsonObject.getJSONArray("status_message");

            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {

                    JSONObject object = array.getJSONObject(i);

                    w_type.add(object.optString("tw_type"));
                    w_value.add(object.optString("mvalue"));
                    w_title.add(object.optString("mpayvalue"));
                    w_date.add(object.optString("twdate"));
                    w_amount.add(object.optString("twamount"));
                    w_note.add(object.optString("tw_note"));
                }
            }
            else
            {
                t_nodata.setVisibility(View.VISIBLE);
                game_scrollView.setVisibility(View.GONE);
                avi.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: an array of 3 records gives size 3, so the adapter is set with 3 rows; an empty
        // array or a parse failure leaves size 0 and the no-data text replaces the scroll view.
        if (w_type.size()==0) {
            t_nodata.setVisibility(View.VISIBLE);
            game_scrollView.setVisibility(View.GONE);
            avi.setVisibility(View.GONE);
        }
        else
        {
            // The adapter gets these same list instances, not copies.
            list_history.setAdapter(new CustomAdapter(this,w_type,w_value,w_title,w_date,w_amount,w_note));
            stopAnim();
        }
    }

    void startAnim(){
        avi.show();
    }

    void stopAnim(){
        avi.hide();
    }

    /**
     * Mobile data is checked before Wi-Fi, and a network that is still connecting counts as
     * connected. If neither network info exists, the result is false. getActivity() must be
     * non-null, so this may only run while the fragment is attached, as it is in onCreateView.
     */
    public boolean checkInternetConnection() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Check for network connections
        if (mobileInfo != null && mobileInfo.isConnectedOrConnecting()) {
            // if connected with mobile data
            Log.v("TAG", "Mobile Internet connected");
            return true;
        } else if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
            // if connected with wifi
            Log.v("TAG", "Wifi Internet connected");
            return true;

        } else {
            // not connected to the internet
            return false;
        }
    }

    /**
     * Implements ListAdapter directly rather than extending a base adapter, so every callback,
     * observer registration included, is defined here.
     */
    public class CustomAdapter implements ListAdapter {

        private LayoutInflater inflater = null;
        Context context;
        ArrayList<String> W_Type,W_Value,W_Title,W_Date,W_Amount,W_Note;

        public CustomAdapter(MyTransaction sellDetails, ArrayList<String> type, ArrayList<String> value, ArrayList<String> title, ArrayList<String> date, ArrayList<String> amount, ArrayList<String> note) {
            W_Type = type;
            W_Value = value;
            W_Title = title;
            W_Date = date;
            W_Amount= amount;
            W_Note= note;
            // The inflater comes from getActivity(), so the adapter must be built while the
            // fragment is attached.
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Prints the fragment's w_type, which is the same list instance as W_Type, so both
            // sizes match.
            System.out.println("in custom adapter -trading.length :" + w_type.size());
            return W_Type.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the record; callers must use the position to index
            // the lists.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class Holder {
            TextView txt_value,txt_amount,txt_amount_type, t_m_id, t_date,t_note;
            ImageView img_note;
            RelativeLayout R_Note;

        }

        /**
         * Inflates a new row on every call and ignores convertView, and the holder is not kept on
         * the row. Values come from the fragment's lists, which are the same instances the
         * constructor stored.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MyTransaction.CustomAdapter.Holder holder = new MyTransaction.CustomAdapter.Holder();
            final View rowView;

            rowView = inflater.inflate(R.layout.custom_wallet_history, null);

            holder.txt_value=(TextView)rowView.findViewById(R.id.txt_value);
            holder.txt_amount=(TextView)rowView.findViewById(R.id.txt_amount);
            holder.txt_amount_type=(TextView)rowView.findViewById(R.id.txt_amount_type);
            holder.t_m_id=(TextView)rowView.findViewById(R.id.t_m_id);
            holder.t_date=(TextView)rowView.findViewById(R.id.t_date);
            holder.t_note=(TextView)rowView.findViewById(R.id.t_note);
            holder.img_note=(ImageView)rowView.findViewById(R.id.img_note);
            holder.R_Note=(RelativeLayout)rowView.findViewById(R.id.R_Note);

            holder.txt_value.setText(w_value.get(position));
            holder.txt_amount.setText(w_amount.get(position));
            holder.txt_amount_type.setText(w_type.get(position));
            holder.t_m_id.setText(w_title.get(position));
            holder.t_date.setText(w_date.get(position));
            holder.t_note.setText(w_note.get(position));

            // optString yields "" for a missing tw_note, so records without a note also hide the
            // note area.
            if (w_note.get(position).isEmpty()) {
                holder.R_Note.setVisibility(View.GONE);
            } else {
                holder.R_Note.setVisibility(View.VISIBLE);
            }

            // The row's tag is its position in the lists.
            rowView.setTag(position);

            return rowView;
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

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            System.out.println("in custom adapter -cropCategoryName1.size :" + W_Type.size());
            return W_Type.size();

        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public int getItemViewType(int position) {

            return 0;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    }
}
