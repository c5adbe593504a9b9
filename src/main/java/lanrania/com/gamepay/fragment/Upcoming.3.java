package lanrania.com.gamepay.fragment;

import lanrania.com.gamepay.Blocked;
import lanrania.com.gamepay.GameInfoDetails;
import lanrania.com.gamepay.PreferenceUtils;
import lanrania.com.gamepay.R;
import lanrania.com.gamepay.Utility;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import org.json.JSONObject;

/**
 * Upcoming Fragment
 */
public class Upcoming extends Fragment {

    public static ListView list_games;

    PreferenceUtils pref;
    String respRegData;
    ProgressDialog progressDialog;

    ArrayList<String> m_registered;
    ArrayList<String> m_price;

    TextView t_pubg;
    EditText userInput,edit_id,edit_mobileno;

    LinearLayout linear_butn;


    /**
     * Adapter over parallel lists: entry i of every list describes the same match, so all lists
     * must be at least as long as M_ID.
     */
    public class CustomAdapterAllWeapons implements ListAdapter {
        ArrayList<String> M_ID, M_Name, M_Price, M_WinPrize, M_Perkill, M_Users, M_Version, M_Type, M_Map, M_Image, M_Status, M_Date, M_Time,M_Paidtype,M_JoinUsers,M_Registered;
        private LayoutInflater inflater = null;

        /**
         * Only references are stored, and getActivity() is called here, so the fragment must be
         * attached when this is built or getSystemService fails.
         */
        public CustomAdapterAllWeapons(Upcoming userInfo, ArrayList<String> m_id, ArrayList<String> m_name, ArrayList<String> m_paidtype, ArrayList<String> m_price, ArrayList<String> m_winprize,
                                       ArrayList<String> m_perkill, ArrayList<String> m_users, ArrayList<String> m_version, ArrayList<String> m_type, ArrayList<String> m_map, ArrayList<String> m_image,
                                       ArrayList<String> m_status, ArrayList<String> m_date, ArrayList<String> m_time,
                                       ArrayList<String> m_joinusers ,ArrayList<String> m_registered) {
            System.out.println("7 : ================777777777777=================");
            this.M_ID = m_id;
            this.M_Name = m_name;
            this.M_Paidtype = m_paidtype;
            this.M_Price = m_price;
            this.M_WinPrize = m_winprize;
            this.M_Perkill = m_perkill;
            this.M_Users = m_users;
            this.M_Version = m_version;
            this.M_Type = m_type;
            this.M_Map = m_map;
            this.M_Image = m_image;
            this.M_Status = m_status;
            this.M_Date = m_date;
            this.M_Time = m_time;
            this.M_JoinUsers = m_joinusers;
            this.M_Registered = m_registered;

            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           System.out.println("M_ID is "+ M_ID);
            System.out.println("M_Price is "+ M_Price);
        }

        @Override
        public int getCount() {
            System.out.println("in custom adapter -trading.length :" + M_ID.size());

            // The row count comes from M_ID alone. A shorter companion list throws
            // IndexOutOfBoundsException in getView.
            return M_ID.size();

        }

        @Override
        public Object getItem(int position) {
            // This returns the position boxed as an Integer, not the match data.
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
         * A fresh row is inflated on every call and convertView is never reused. The Holder only
         * lives inside this call's listeners.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder holder = new Holder();
            View rowView;
            rowView = inflater.inflate(R.layout.custom_game, null);

            holder.txt_title = (TextView) rowView.findViewById(R.id.txt_title);
            holder.txt_date = (TextView) rowView.findViewById(R.id.txt_date);
            holder.txt_time = (TextView) rowView.findViewById(R.id.txt_time);
            holder.txt_winprize_amount = (TextView) rowView.findViewById(R.id.txt_winprize_amount);
            holder.txt_perkill_no = (TextView) rowView.findViewById(R.id.txt_perkill_no);
            holder.txt_entry_fee = (TextView) rowView.findViewById(R.id.txt_entry_fee);
            holder.txt_typename = (TextView) rowView.findViewById(R.id.txt_typename);
            holder.txt_version_name = (TextView) rowView.findViewById(R.id.txt_version_name);
            holder.txt_mapname = (TextView) rowView.findViewById(R.id.txt_mapname);
            holder.txt_status = (TextView) rowView.findViewById(R.id.txt_status);
            holder.txt_joinuser = (TextView) rowView.findViewById(R.id.txt_joinuser);
            holder.txt_matchuser = (TextView) rowView.findViewById(R.id.txt_matchuser);
            holder.btn_matchfull = (Button) rowView.findViewById(R.id.btn_matchfull);
            holder.img_gift = (ImageView) rowView.findViewById(R.id.img_gift);
            holder.txt_status_count = (TextView) rowView.findViewById(R.id.txt_status_count);
            holder.irupee = (ImageView) rowView.findViewById(R.id.irupee);

            holder.btn_matchfull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The chosen match id is saved before the branching, so it is set even when
                    // the button reads "Match Full" and no dialog opens.
                    pref.setMID(M_ID.get(position));

                    System.out.print("==================clicked======="+M_ID.get(position));

                    // The click action depends on the button's label, so these strings must stay
                    // identical to the ones set further down in getView.
                    if(holder.btn_matchfull.getText().toString().equals("Join Now"))
                    {
                        // custom dialog
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.check_pubguser);
                        dialog.setTitle("Join Now");
                        dialog.setCanceledOnTouchOutside(false);

                        // set the custom dialog components - text, image and button
                        userInput=(EditText)dialog.findViewById(R.id.editTextDialogUserInput);
                        t_pubg=(TextView)dialog.findViewById(R.id.t_pubg);
                        // Opens a second dialog that cannot be dismissed by touching outside it.
                        t_pubg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final Dialog dialog = new Dialog(getActivity());
                                dialog.setContentView(R.layout.activity_pubg_images_page);
                                dialog.setTitle("PUBG ID");
                                dialog.setCanceledOnTouchOutside(false);

                                RelativeLayout relative=(RelativeLayout)dialog.findViewById(R.id.relativelayout);

                                dialog.show();

                            }
                        });

                        Button dialogButton = (Button) dialog.findViewById(R.id.btn_proceed);
                        Button dialogCancel = (Button) dialog.findViewById(R.id.btn_cancel);

                        // if decline button is clicked, close the custom dialog
                        dialogCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Close dialog
                                dialog.dismiss();
                            }
                        });

                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The task is not started while the ID field is blank; the field
                                // shows an error instead.
                                if (userInput.getText().toString().isEmpty()) {
                                    userInput.setError("Enter PUBG User ID");
                                } else {


                                    new userStatus().execute();
                                }
                            }
                        });

                        dialog.show();
                    }else if(holder.btn_matchfull.getText().toString().equals("Add a Friend")){
                        // custom dialog
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.check_pubguser_no);
                        dialog.setTitle("Add a Friend");
                        dialog.setCanceledOnTouchOutside(false);

                        // set the custom dialog components - text, image and button
                        edit_id=(EditText)dialog.findViewById(R.id.edit_id);
                        edit_mobileno=(EditText)dialog.findViewById(R.id.edit_mobileno);
                        t_pubg=(TextView)dialog.findViewById(R.id.t_pubg);
                        t_pubg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final Dialog dialog = new Dialog(getActivity());
                                dialog.setContentView(R.layout.activity_pubg_images_page);
                                dialog.setTitle("PUBG ID");
                                dialog.setCanceledOnTouchOutside(false);

                                RelativeLayout relative=(RelativeLayout)dialog.findViewById(R.id.relativelayout);

                                dialog.show();

                            }
                        });

                        Button dialogButton = (Button) dialog.findViewById(R.id.btn_proceed);
                        Button dialogCancel = (Button) dialog.findViewById(R.id.btn_cancel);
                        // if decline button is clicked, close the custom dialog
                        dialogCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Close dialog
                                dialog.dismiss();
                            }
                        });

                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Only the friend ID is required here. The mobile number field is
                                // not checked.
                                if (edit_id.getText().toString().isEmpty()) {
                                    edit_id.setError("Enter Friend PUBG User ID");
                                } else {


                                    new userStatus1().execute();
                                }

                            }
                        });

                        dialog.show();


                    }

                }
            });

            holder.L_status = (LinearLayout) rowView.findViewById(R.id.L_status);


            holder.R_Main = (RelativeLayout) rowView.findViewById(R.id.R_Main);
            holder.R_Main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {



                    // The detail screen receives the button label as "joinorFull", so it sees the
                    // same state this row shows.
                    Intent i = new Intent(getActivity(), GameInfoDetails.class);
                    i.putExtra("mid", M_ID.get(position));
                    i.putExtra("joinorFull", holder.btn_matchfull.getText().toString());
                    startActivity(i);

                }
            });



            holder.txt_title.setText(M_Name.get(position));
            holder.txt_date.setText(M_Date.get(position));
            holder.txt_time.setText(M_Time.get(position));
            holder.txt_winprize_amount.setText(M_WinPrize.get(position));
            holder.txt_perkill_no.setText(M_Perkill.get(position));
            holder.txt_entry_fee.setText(M_Price.get(position));
            holder.txt_typename.setText(M_Type.get(position));
            holder.txt_version_name.setText(M_Version.get(position));
            holder.txt_mapname.setText(M_Map.get(position));
            holder.txt_joinuser.setText(M_JoinUsers.get(position));
            holder.txt_matchuser.setText(M_Users.get(position));
            // These checks read the fragment's m_price and m_registered fields, not the adapter's
            // copies, so those fields must be filled and line up with M_ID before rows are drawn.
            Log.d("-price-------------",m_price.get(position));


            System.out.println("m_price.get(position)????????"+ m_price.get(position));

            // An entry fee of exactly "0" is shown as FREE. Strings such as "0.00" keep their
            // numeric text.
            if (m_price.get(position).equals("0")){
                holder.txt_entry_fee.setText("FREE");
            }

            // "Full" is decided by string equality, so "10" and "010" count as different values.
            if(M_Users.get(position).equals(M_JoinUsers.get(position))){
                holder.btn_matchfull.setVisibility(View.VISIBLE);
                holder.btn_matchfull.setText("Match Full");
                holder.btn_matchfull.setBackground(getResources().getDrawable(R.drawable.buttonshape_main1));
                holder.txt_status.setVisibility(View.VISIBLE);
                holder.L_status.setVisibility(View.GONE);
                // "0" in the registered list hides the gift icon; any other value shows it.
                if (m_registered.get(position).equals("0")){
                    holder.img_gift.setVisibility(View.GONE);
                }
                else {
                    holder.img_gift.setVisibility(View.VISIBLE);
                }

            }else{
                holder.L_status.setVisibility(View.VISIBLE);
                holder.btn_matchfull.setVisibility(View.VISIBLE);
                holder.btn_matchfull.setBackground(getResources().getDrawable(R.drawable.buttonshape_green));



                Log.d("register--------",m_registered.get(position));

                // An unregistered user can join. A registered user can add a friend, except on
                // free matches, where the button and the rupee icon are hidden.
                if(m_registered.get(position).equals("0")){
                    holder.btn_matchfull.setText("Join Now");
                    holder.img_gift.setVisibility(View.GONE);
                }
                else {
                    if(M_Price.get(position).equals("0")){
                        holder.txt_entry_fee.setText("FREE");
                        holder.btn_matchfull.setVisibility(View.GONE);
                        holder.img_gift.setVisibility(View.VISIBLE);
                        holder.irupee.setVisibility(View.GONE);
                    }
                    else {
                    holder.btn_matchfull.setText("Add a Friend");
                    holder.img_gift.setVisibility(View.VISIBLE);
                    }

                }
                holder.txt_status.setVisibility(View.GONE);

                // The number of open slots is the user limit minus the joined count. For example,
                // "100" and "37" show 63. Both values must be plain integers, or parseInt throws
                // NumberFormatException and the row is not drawn.
                if(!M_JoinUsers.get(position).equals("0")) {
                    int difference = Integer.parseInt(M_Users.get(position)) - Integer.parseInt(M_JoinUsers.get(position));
                    holder.txt_status_count.setText((String.valueOf(difference)));
                }else{
                    holder.L_status.setVisibility(View.GONE);
                }

            }


            // The tag is the position; the Holder is not stored on the row.
            rowView.setTag(position);
            return rowView;
        }

        public class Holder {
            TextView txt_title,txt_date,txt_time,txt_winprize_amount,txt_perkill_no,txt_entry_fee,txt_typename,txt_version_name,txt_mapname,txt_status,txt_joinuser,txt_matchuser,txt_status_count;
            Button btn_matchfull;
            RelativeLayout R_Main;
            LinearLayout L_status;
           ImageView img_gift,irupee;


        }


        @Override
        public int getViewTypeCount() {
            System.out.println("in custom adapter -cropCategoryName1.size :" + M_ID.size());
            return M_ID.size();
        }
        @Override
        public int getItemViewType(int position) {
            return 0;
        }
        @Override
        public boolean isEnabled(int position) {
            // Rows report themselves disabled, so ListView item clicks never fire. Taps are
            // handled by the R_Main and button listeners.
            return false;
        }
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

    }





    /**
     * Posts a multipart form to the filter list endpoint and sends the reply to the switch in
     * onPostExecute. progressDialog must be created before execute().
     */
    public class GetAllWeaponsList1 extends AsyncTask<String, Void, String> {

        String server_response;

        @Override
        protected String doInBackground(String... urls) {

            HttpClient client = new HttpClient();
            try {
                PostMethod send_postreq = new PostMethod(Utility.getFilterList());

                Part[] filterdata = new Part[2];
                // The stored mobile number is sent in the "username" part.
                filterdata[0] = new StringPart("username", pref.getMobileNo());
                // The map id is sent as this fixed string.
                filterdata[1] = new StringPart("map_id", "9mpl");

                System.out.println("parts :" + filterdata.toString());
                Log.i("Parts", filterdata.toString());
                send_postreq.setRequestEntity(new MultipartRequestEntity(filterdata, send_postreq.getParams()));
                int response = 0;

                // If the request throws here, response stays 0 and the body is still read below.
                try {
                    response = client.executeMethod(send_postreq);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                System.out.println("Response : " + response);

                respRegData = send_postreq.getResponseBodyAsString();
                System.out.println("response data after otp " + send_postreq.getResponseBodyAsString());


                // The body is also kept in respRegData. On an HttpException or IOException this
                // method returns null instead.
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
            // The dialog is dismissed before parsing, so it closes whatever the result is.
            progressDialog.dismiss();
            Log.e("Response", "" + result);

            try {
                // A null or non-JSON result throws here and lands in the catch below. Nothing else
                // happens after the dismiss.
                JSONObject json = new JSONObject(result);
                // optString gives "" for a missing key, which matches no case, so the screen is
                // left unchanged.
                String status = json.optString("status");
                String statusMsg = json.optString("status_message");

                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);


                switch (status) {
                    // Statuses 0 and 1 both just show the server's message.
                    case "0":
                        Toast.makeText(getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        Toast.makeText(getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        // Status 2 opens the Blocked screen.
                        Intent i = new Intent(getActivity(), Blocked.class);
                        startActivity(i);
                        break;
                    case "3":
                        // Only status 3 passes the whole raw response on to AllWeapons.
                        AllWeapons(result);
                        break;

                    case "4":
                        // Status 4 swaps the list for the linear_butn layout.
                        list_games.setVisibility(View.GONE);
                        linear_butn.setVisibility(View.VISIBLE);
                        break;


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onCancelled() {
            // A cancelled task skips onPostExecute, so the dialog has to be closed here as well.
            progressDialog.dismiss();
        }


    }

}
