package lanrania.com.gamepay.fragment;

import lanrania.com.gamepay.GameInfoDetails;
import lanrania.com.gamepay.PreferenceUtils;
import lanrania.com.gamepay.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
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
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class Upcoming extends Fragment {
    /**
     * Static, so the same ListView reference is shared by every instance of this fragment.
     */
    public static ListView list_games;
    PreferenceUtils pref;
    LinearLayout linear_games, linear_butn;
    TextView t_pubg;
    EditText edit_id, edit_mobileno,userInput;

    /**
     * Parses a match list response into the parallel lists below and shows either the list or the
     * empty state. Same as AllWeapons3 except for the adapter class.
     */
    private void AllWeapons2(String object) {

        try {

            // The lists are created before parsing, so the size check after the catch always finds
            // a non-null m_id, even when the JSON is malformed.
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
            m_date = new ArrayList<String>();
            m_time = new ArrayList<String>();
            m_joinusers = new ArrayList<String>();
            m_registered = new ArrayList<String>();

            JSONObject jsonRootObject = new JSONObject(object);
            JSONArray jsonArray;
            String status,statusMsg;

            status = jsonRootObject.optString("status");
            statusMsg = jsonRootObject.optString("status_message");

            System.out.println("status : "+status);
            System.out.println("statusMsg : "+statusMsg);


            // The key read as a string above must hold an array here. If it is missing or not an
            // array this throws, the lists stay empty and the "No New Matches!" branch runs.
            jsonArray = jsonRootObject.getJSONArray("status_message");

            if(jsonArray.length()>0)
            {

                // Only a non-empty array hides linear_butn; an empty one leaves it as it was.
                linear_butn.setVisibility(View.GONE);
                list_games.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    System.out.println("1 : "+status);
                    // optString gives "" for a missing key, so every list gains exactly one entry
                    // per element. All sixteen stay the same length, which the adapter relies on
                    // when indexing by position.
                    m_id.add(jsonObject.optString("match_id"));
                    m_name.add(jsonObject.optString("match_name"));
                    m_paidtype.add(jsonObject.optString("match_paid_type"));
                    m_price.add(jsonObject.optString("match_price"));
                    m_winprize.add(jsonObject.optString("match_win_price"));
                    m_perkill.add(jsonObject.optString("match_per_kill"));
                    m_users.add(jsonObject.optString("match_users"));
                    m_version.add(jsonObject.optString("version_name"));
                    m_type.add(jsonObject.optString("type_name"));
                    m_map.add(jsonObject.optString("map_name"));
                    m_image.add(jsonObject.optString("mimage"));
                    m_status.add(jsonObject.optString("inplay_status"));
                    m_date.add(jsonObject.optString("matchdate"));
                    m_time.add(jsonObject.optString("matchtime"));
                    m_joinusers.add(jsonObject.optString("join_users"));
                    m_registered.add(jsonObject.optString("registered"));

                }
            }
            else {
                System.out.println("2 : 2222222222222222222222");

            }
        } catch (Exception e) {
            // Parse errors are only printed and execution falls through to the size check. Rows
            // added before the error are still shown, and if none were added the empty state
            // appears.
            e.printStackTrace();
        }

        System.out.println("3 : =================================");
        if (m_id.size() == 0) {


            System.out.println("4 : =================================");
            Toast.makeText(getActivity(), "No New Matches!", Toast.LENGTH_LONG).show();

            // In the empty state linear_games is shown in place of the list.
            linear_games.setVisibility(View.VISIBLE);
            list_games.setVisibility(View.GONE);


        } else {

            System.out.println("5 : ==========================5555555555=======");
            // Each call builds a new adapter over the new lists; an adapter set earlier keeps the
            // lists it was given.
            list_games.setAdapter(new CustomAdapterAllWeapons2(this, m_id, m_name,m_paidtype,m_price,m_winprize,m_perkill,m_users,m_version,m_type,m_map,m_image,m_status,m_date,m_time,m_joinusers,m_registered));
            System.out.println("6 : ===========================6666666666666======");
        }
    }

    /**
     * Same as AllWeapons2 except the rows are shown through CustomAdapterAllWeapons3.
     */
    private void AllWeapons3(String object) {

        try {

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
            m_date = new ArrayList<String>();
            m_time = new ArrayList<String>();
            m_joinusers = new ArrayList<String>();
            m_registered = new ArrayList<String>();

            JSONObject jsonRootObject = new JSONObject(object);
            JSONArray jsonArray;
            String status,statusMsg;

            status = jsonRootObject.optString("status");
            statusMsg = jsonRootObject.optString("status_message");

            System.out.println("status : "+status);
            System.out.println("statusMsg : "+statusMsg);


            jsonArray = jsonRootObject.getJSONArray("status_message");

            if(jsonArray.length()>0)
            {

                linear_butn.setVisibility(View.GONE);
                list_games.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    System.out.println("1 : "+status);
                    m_id.add(jsonObject.optString("match_id"));
                    m_name.add(jsonObject.optString("match_name"));
                    m_paidtype.add(jsonObject.optString("match_paid_type"));
                    m_price.add(jsonObject.optString("match_price"));
                    m_winprize.add(jsonObject.optString("match_win_price"));
                    m_perkill.add(jsonObject.optString("match_per_kill"));
                    m_users.add(jsonObject.optString("match_users"));
                    m_version.add(jsonObject.optString("version_name"));
                    m_type.add(jsonObject.optString("type_name"));
                    m_map.add(jsonObject.optString("map_name"));
                    m_image.add(jsonObject.optString("mimage"));
                    m_status.add(jsonObject.optString("inplay_status"));
                    m_date.add(jsonObject.optString("matchdate"));
                    m_time.add(jsonObject.optString("matchtime"));
                    m_joinusers.add(jsonObject.optString("join_users"));
                    m_registered.add(jsonObject.optString("registered"));

                }
            }
            else {
                System.out.println("2 : 2222222222222222222222");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("3 : =================================");
        if (m_id.size() == 0) {


            System.out.println("4 : =================================");
            Toast.makeText(getActivity(), "No New Matches!", Toast.LENGTH_LONG).show();

            linear_games.setVisibility(View.VISIBLE);
            list_games.setVisibility(View.GONE);


        } else {

            System.out.println("5 : ==========================5555555555=======");
            list_games.setAdapter(new CustomAdapterAllWeapons3(this, m_id, m_name,m_paidtype,m_price,m_winprize,m_perkill,m_users,m_version,m_type,m_map,m_image,m_status,m_date,m_time,m_joinusers,m_registered));
            System.out.println("6 : ===========================6666666666666======");
        }
    }


    /**
     * One row per match, built from the parallel lists: position i reads element i of every list.
     */
    public class CustomAdapterAllWeapons3 implements ListAdapter {
        private LayoutInflater inflater = null;
        ArrayList<String>  M_ID ,M_Name,M_Paidtype,M_Price,M_WinPrize,M_Perkill,M_Users,M_Version,M_Type,M_Map,M_Image,M_Status,M_Date,M_Time,M_JoinUsers,M_Registered;
        public CustomAdapterAllWeapons3(Upcoming upcoming,  ArrayList<String>  M_ID ,ArrayList<String> M_Name,ArrayList<String> M_Paidtype,
                                        ArrayList<String> M_Price,ArrayList<String> M_WinPrize,ArrayList<String> M_Perkill,
                                        ArrayList<String> M_Users,ArrayList<String> M_Version,ArrayList<String> M_Type,ArrayList<String> M_Map,
                                        ArrayList<String> M_Image,ArrayList<String> M_Status,ArrayList<String> M_Date,
                                        ArrayList<String> M_Time,ArrayList<String> M_JoinUsers,ArrayList<String> M_Registered) {
            System.out.println("7 : ================777777777777=================");



            // The lists are kept by reference, not copied.
            this.M_ID = M_ID;
            this.M_Name = M_Name;
            this.M_Paidtype = M_Paidtype;
            this.M_Price = M_Price;
            this.M_WinPrize = M_WinPrize;
            this.M_Perkill = M_Perkill;
            this.M_Users = M_Users;
            this.M_Version = M_Version;
            this.M_Type = M_Type;
            this.M_Map = M_Map;
            this.M_Image = M_Image;
            this.M_Status = M_Status;
            this.M_Date = M_Date;
            this.M_Time = M_Time;
            this.M_JoinUsers = M_JoinUsers;
            this.M_Registered = M_Registered;


            // getActivity() must be non-null here, so the adapter can only be built while the
            // fragment is attached.
            inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            System.out.println("M_ID is " + M_ID);
            System.out.println("M_Price is " + M_Price);
        }

        @Override
        public int getCount() {
            System.out.println("in custom adapter -trading.length :"
                    + M_ID.size());
            return M_ID.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Returns the position as an Integer, not the row data.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }


        public class Holder {
            TextView txt_title, txt_date, txt_time, txt_winprize_amount, txt_perkill_no, txt_entry_fee,
                    txt_typename, txt_version_name, txt_mapname,txt_joinuser, txt_status_count;
            LinearLayout L_status;
            TextView txt_matchuser,txt_status;
            ImageView irupee,img_gift;
            Button btn_matchfull;
            RelativeLayout R_Main;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder hol = new Holder();

            // convertView is ignored, so every call inflates a fresh row and a fresh Holder.
            View listhold = inflater.inflate(R.layout.custom_game,null);
            hol.txt_title = (TextView) listhold.findViewById(R.id.txt_title);
            hol.txt_date = (TextView) listhold.findViewById(R.id.txt_date);
            hol.txt_time = (TextView) listhold.findViewById(R.id.txt_time);
            hol.txt_winprize_amount = (TextView) listhold.findViewById(R.id.txt_winprize_amount);
            hol.txt_perkill_no = (TextView) listhold.findViewById(R.id.txt_perkill_no);
            hol.txt_entry_fee = (TextView) listhold.findViewById(R.id.txt_entry_fee);
            hol.txt_typename = (TextView) listhold.findViewById(R.id.txt_typename);
            hol.txt_version_name = (TextView) listhold.findViewById(R.id.txt_version_name);
            hol.txt_mapname = (TextView) listhold.findViewById(R.id.txt_mapname);
            hol.txt_status = (TextView) listhold.findViewById(R.id.txt_status);
            hol.txt_joinuser = (TextView) listhold.findViewById(R.id.txt_joinuser);
            hol.txt_matchuser = (TextView) listhold.findViewById(R.id.txt_matchuser);
            hol.btn_matchfull = (Button) listhold.findViewById(R.id.btn_matchfull);
            hol.img_gift=(ImageView)listhold.findViewById(R.id.img_gift);
            hol.txt_status_count = (TextView) listhold.findViewById(R.id.txt_status_count);
            hol.irupee = (ImageView) listhold.findViewById(R.id.irupee);


            hol.btn_matchfull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The match id is stored before the label is checked, so it is saved on every
                    // button press, including on a full match.
                    pref.setMID(M_ID.get(position));
                    System.out.print("==================clicked======="+M_ID.get(position));

                    // The label set in getView picks the dialog, so "Join Now" and "Add a Friend"
                    // must match those strings exactly. A "Match Full" button only stores the
                    // match id.
                    if (hol.btn_matchfull.getText().toString().equals("Join Now")) {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.check_pubguser);
                        dialog.setTitle("Join Now");
                        dialog.setCanceledOnTouchOutside(false);


                        // userInput is a fragment field, so it points at the input of the most
                        // recently opened Join Now dialog.
                        userInput = (EditText) dialog.findViewById(R.id.editTextDialogUserInput);
                        t_pubg = (TextView) dialog.findViewById(R.id.t_pubg);
                        t_pubg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Dialog dialog = new Dialog(getActivity());
                                dialog.setContentView(R.layout.activity_pubg_images_page);
                                dialog.setTitle("PUBG ID");
                                dialog.setCanceledOnTouchOutside(false);

                                RelativeLayout relativelayout = (RelativeLayout) dialog.findViewById(R.id.relativelayout);
                                dialog.show();
                            }
                        });


                        Button b_proceed = (Button) dialog.findViewById(R.id.btn_proceed);
                        Button b_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                        b_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This is the Join Now dialog; the one opened from t_pubg is a
                                // separate local with the same name.
                                dialog.dismiss();
                            }
                        });

                        b_proceed.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Only an empty string is rejected; whitespace passes.
                                if (userInput.getText().toString().isEmpty()) {

                                    userInput.setError("Enter PUBG User ID");

                                } else {

                                    new userStatus().execute();

                                }
                            }

                        });
                        dialog.show();
                    }
                    else if (hol.btn_matchfull.getText().toString().equals("Add a Friend")) {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.check_pubguser_no);
                        dialog.setTitle("Add a Friend");
                        dialog.setCanceledOnTouchOutside(false);


                        edit_id = (EditText) dialog.findViewById(R.id.edit_id);
                        edit_mobileno = (EditText) dialog.findViewById(R.id.edit_mobileno);
                        t_pubg = (TextView) dialog.findViewById(R.id.t_pubg);
                        t_pubg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Dialog dialog = new Dialog(getActivity());
                                dialog.setContentView(R.layout.activity_pubg_images_page);
                                dialog.setTitle("PUBG ID");
                                dialog.setCanceledOnTouchOutside(false);

                                RelativeLayout relativelayout = (RelativeLayout) dialog.findViewById(R.id.relativelayout);
                                dialog.show();
                            }
                        });


                        Button b_proceed = (Button) dialog.findViewById(R.id.btn_proceed);
                        Button b_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                        b_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        b_proceed.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Only the friend id is required here; the mobile number may be
                                // left empty.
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


            hol.L_status = (LinearLayout) listhold.findViewById(R.id.L_status);
            hol.R_Main = (RelativeLayout) listhold.findViewById(R.id.R_Main);

            hol.R_Main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(getActivity(),GameInfoDetails.class);
                    i.putExtra("mid",M_ID.get(position));
                    // The button label as currently shown is passed along, so its text also
                    // reaches GameInfoDetails.
                    i.putExtra("joinorFull",hol.btn_matchfull.getText().toString());
                    startActivity(i);

                }
            });


            hol.txt_title.setText(M_Name.get(position));
            hol.txt_date.setText(M_Date.get(position));
            hol.txt_time.setText(M_Time.get(position));
            hol.txt_winprize_amount.setText(M_WinPrize.get(position));
            hol.txt_perkill_no.setText(M_Perkill.get(position));
            hol.txt_entry_fee.setText(M_Price.get(position));
            hol.txt_typename.setText(M_Type.get(position));
            hol.txt_version_name.setText(M_Version.get(position));
            hol.txt_mapname.setText(M_Map.get(position));
            hol.txt_joinuser.setText(M_JoinUsers.get(position));
            hol.txt_matchuser.setText(M_Users.get(position));

            // m_price is the fragment's list, not this adapter's M_Price. It is read by the same
            // position, so it must hold at least as many rows as M_ID, and AllWeapons2 and
            // AllWeapons3 replace it on every call.
            Log.d("-price-------------",m_price.get(position));

            System.out.println("m_price.get(position)????????"+m_price.get(position));

            // Only the exact string "0" shows as FREE; "0.00" keeps its value.
            if (m_price.get(position).equals("0")) {

                hol.txt_entry_fee.setText("FREE");

            }

            // Full means the two counts are equal as strings. "10" and "010" differ, and a join
            // count above capacity is not treated as full.
            if (M_Users.get(position).equals(M_JoinUsers.get(position))) {
                hol.btn_matchfull.setVisibility(View.VISIBLE);
                hol.btn_matchfull.setText("Match Full");
                hol.btn_matchfull.setBackground(getResources().getDrawable(R.drawable.buttonshape_main1));

                hol.txt_status.setVisibility(View.VISIBLE);
                hol.L_status.setVisibility(View.GONE);

                // m_registered is also the fragment's list, read by position like m_price above.
                if (m_registered.get(position).equals("0")) {

                    hol.img_gift.setVisibility(View.GONE);

                } else {

                    hol.img_gift.setVisibility(View.VISIBLE);

                }

            } else {

                hol.L_status.setVisibility(View.VISIBLE);
                hol.btn_matchfull.setVisibility(View.VISIBLE);
                hol.btn_matchfull.setBackground(getResources().getDrawable(R.drawable.buttonshape_green));

                Log.d("register--------",m_registered.get(position));

                if (m_registered.get(position).equals("0")){
                    hol.btn_matchfull.setText("Join Now");

                    hol.img_gift.setVisibility(View.GONE);

                } else {

                    // A registered player on a free match gets no button, so no friend can be
                    // added there.
                    if (M_Price.get(position).equals("0")){
                        hol.txt_entry_fee.setText("FREE");
                        hol.btn_matchfull.setVisibility(View.GONE);
                        hol.img_gift.setVisibility(View.VISIBLE);
                        hol.irupee.setVisibility(View.GONE);

                    } else {
                        hol.btn_matchfull.setText("Add a Friend");

                        hol.img_gift.setVisibility(View.VISIBLE);

                    }

                }
                hol.txt_status.setVisibility(View.GONE);

                // Remaining free slots are shown only once someone has joined
                if (!M_JoinUsers.get(position).equals("0")) {

                    // Both counts must be integer strings or parseInt throws. Example: 100 users
                    // and 37 joined shows 63.
                    int i = Integer.parseInt(M_Users.get(position)) - Integer.parseInt(M_JoinUsers.get(position));
                    hol.txt_status_count.setText(String.valueOf(i));


                } else {
                    // This overrides the visibility set above, so with no joins the slot count is
                    // hidden.
                    hol.L_status.setVisibility(View.GONE);
                }

            }

            // The tag is the position, not the Holder.
            listhold.setTag(position);
            return listhold;
        }

        /**
         * ListView needs a view type count of at least one. AllWeapons3 builds this adapter only
         * when m_id is non-empty, so this is at least 1. getItemViewType always returns 0, which
         * stays below it.
         */
        @Override
        public int getViewTypeCount() {
            System.out.println("in custom adapter -cropCategoryName1.size :"
                    + M_ID.size());
            return M_ID.size();
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Always reports non-empty, whatever the list size.
         */
        @Override
        public boolean isEmpty() {
            return false;
        }

        /**
         * Rows report themselves disabled, so ListView item clicks are not delivered. Row taps are
         * handled by the listeners on R_Main and btn_matchfull instead.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        /**
         * Observers are ignored, so changes to the lists are never reported to the ListView.
         * Showing new data means setting a new adapter, as AllWeapons2 and AllWeapons3 do.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

    }

    /**
     * Parallel lists in which element i of each describes the same match. All are replaced, not
     * cleared, on each load.
     */
    ArrayList<String> m_id, m_name, m_paidtype, m_price,
            m_winprize, m_perkill, m_users,m_version,m_type,m_map, m_image,m_status, m_date, m_time,m_joinusers,m_registered;




}
