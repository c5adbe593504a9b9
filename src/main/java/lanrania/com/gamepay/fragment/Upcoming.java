package lanrania.com.gamepay.fragment;

import lanrania.com.gamepay.NoInternetConn;
import lanrania.com.gamepay.PreferenceUtils;
import lanrania.com.gamepay.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that lists upcoming matches and hosts a two-page filter slider with dot indicators
 * above the list.
 */
public class Upcoming extends Fragment {

    LinearLayout linear_games;
    public static ListView list_games;
    ImageView logo,img_filter,img_id;
    ScrollView game_scrollView;
    LinearLayout linear_butn;
    TextView t_pubg,txt_duo,txt_squad,txt_solo,txt_sanhok,txt_vikendi,txt_mid,txt_emulator,txt_weapon;
    Context context;

    /**
     * Parallel lists, one per match field. Index i in every list belongs to the same match, so all
     * sixteen must always be filled together and kept the same length.
     */
    ArrayList<String> m_id,m_name,m_paidtype,m_price,m_winprize,m_perkill,
            m_users,m_version,m_type,m_map,m_image,m_status,m_date,
            m_time,m_joinusers,m_registered;

    ArrayList<String> v_id,v_name;

    PreferenceUtils pref;
    ProgressDialog progressDialog;
    String respRegData;

    EditText userInput,edit_id,edit_mobileno;
    AlertDialog alertDialog;
    /**
     * Reset on every view creation, because the fragment object can outlive its view and would
     * otherwise keep a stale selection.
     */
    String clickedPosition = "";


    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    private int[] layouts;


    /**
     * Creates the fragment with no arguments bundle, so nothing here reads arguments.
     */
    public static Upcoming newInstance() {
        Upcoming fragment = new Upcoming();
        return fragment;
    }

    /**
     * Builds the view, wires the filter slider and starts the match fetch. With no connection it
     * opens NoInternetConn and leaves the list empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_upcoming, container,
                false);
        clickedPosition = "";

        context = this.getActivity();

        // This gives the field a dialog even on the offline path. The online branch below replaces
        // it with one that is already showing.
        progressDialog = new ProgressDialog(context);

        pref = new PreferenceUtils(getActivity());


        linear_butn = (LinearLayout) view.findViewById(R.id.linear_butn);


        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout)view. findViewById(R.id.layoutDots);

        // layouts of the filter slider pages
        layouts = new int[]{
                R.layout.activity_filter_one,
                R.layout.activity_filter_two,
              };


        // adding bottom dots
        addBottomDots(0);

        // The dots were drawn before the adapter was attached, so layouts and dotsLayout must be
        // set before addBottomDots runs.
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        // MatchesList appends to these exact instances, so they must exist before the fetch is
        // started below.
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

        v_id = new ArrayList<String>();
        v_name = new ArrayList<String>();

        list_games = (ListView) view.findViewById(R.id.list_games);

        linear_games = (LinearLayout) view.findViewById(R.id.linear_games);

        // Only mobile data and Wi-Fi count here; any other transport is treated as offline.
        if (checkInternetConnection()) {
            progressDialog = ProgressDialog.show(context, "", "Please wait....", true);
            new GetGamesList().execute();
        } else {
            startActivity(new Intent(getActivity(), NoInternetConn.class));
        }

        return view;
    }

    /**
     * Fills the match lists from a response whose "status_message" holds an array of match
     * objects. Unlike the filter methods it appends without clearing first, so calling it twice
     * shows each match twice.
     */
    private void MatchesList(String respMessage) {

        try {
            // Any parse failure is caught below and falls through to the empty state, so a
            // malformed response shows no matches rather than crashing.
            JSONObject object = new JSONObject(respMessage);
            String status = object.optString("status");
            String statusMsg = object.optString("status_message");

            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);

            // The same key is read above as a string for logging only. If it is not an array this
            // throws, nothing is added, and the empty state is shown.
            JSONArray obGamesList = object.getJSONArray("status_message");

            if (obGamesList.length() > 0) {

                for (int i = 0; i < obGamesList.length(); i++) {
                    JSONObject obj = obGamesList.getJSONObject(i);

                    // optString yields "" for a missing key, so an absent field becomes an empty
                    // cell rather than an error. A row only fails at getJSONObject, before any of
                    // its adds, which keeps the lists equal in length.
                    m_id.add(obj.optString("match_id"));
                    m_name.add(obj.optString("match_name"));
                    m_paidtype.add(obj.optString("match_paid_type"));
                    m_price.add(obj.optString("match_price"));
                    m_winprize.add(obj.optString("match_win_price"));
                    m_perkill.add(obj.optString("match_per_kill"));
                    m_users.add(obj.optString("match_users"));
                    m_version.add(obj.optString("version_name"));
                    m_type.add(obj.optString("type_name"));
                    m_map.add(obj.optString("map_name"));
                    m_image.add(obj.optString("mimage"));
                    m_status.add(obj.optString("inplay_status"));
                    m_date.add(obj.optString("matchdate"));
                    m_time.add(obj.optString("matchtime"));
                    m_joinusers.add(obj.optString("join_users"));
                    m_registered.add(obj.optString("registered"));

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: {"status_message":[]} or a non-array value leaves m_id empty, which shows
        // linear_games and hides the list.
        if (m_id.size() == 0) {
            linear_games.setVisibility(View.VISIBLE);
            list_games.setVisibility(View.GONE);
        } else {
            // The adapter gets these list references directly, so later changes to these lists
            // affect what it shows.
            list_games.setAdapter(new CustomAdapter(Upcoming.this, m_id, m_name, m_paidtype, m_price, m_winprize, m_perkill, m_users, m_version, m_type, m_map, m_image, m_status, m_date, m_time, m_joinusers, m_registered));
        }
    }

    /**
     * Must run while the fragment is attached, because getActivity() is dereferenced directly.
     */
    public boolean checkInternetConnection(){

        boolean flag=false;

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo can return null on devices without that radio, hence the null checks
        // below.
        NetworkInfo mInternetConnectedToMobileData = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo mInternetConnectedToWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Mobile is checked first and Wi-Fi only if mobile is down. A network that is still
        // connecting already counts as online.
        if(mInternetConnectedToMobileData != null && mInternetConnectedToMobileData.isConnectedOrConnecting()) {
            flag = true;
            Log.v("TAG", "Mobile Internet connected");
        }else if(mInternetConnectedToWifi != null && mInternetConnectedToWifi.isConnectedOrConnecting()) {
            flag = true;
            Log.v("TAG", "Wifi Internet connected");

        }else {
            flag = false;
        }

        return flag;
    }

    /**
     * Redraws one dot per slider page and highlights the current one. currentPage must be a valid
     * index into layouts and into both color arrays.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];

        // Both arrays are indexed by page number, so each needs at least layouts.length entries.
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        // Clearing first keeps repeated calls from stacking extra dots.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(getActivity());
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            // Every dot takes the inactive color of the current page, not of its own index.
            // Example: with two pages, addBottomDots(1) paints both dots inactive[1], then dot 1
            // active[1].
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // Guard for an empty layouts array, where dots[currentPage] would be out of range.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Only page selection matters here; scroll callbacks are left empty.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Repaints the whole indicator row, not just the two affected dots.
            addBottomDots(position);
            int length = layouts.length;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Replaces the match lists with a response and shows it through CustomAdapterSolo. Unlike
     * MatchesList it starts from fresh lists, so results never accumulate across calls.
     */
    private void SoloList(String respMessage) {

        try {

            // The lists are replaced inside the try, before parsing. A parse failure therefore
            // still leaves them empty, which triggers the "No New Matches!" path instead of
            // showing old results. New instances are used rather than clearing the old ones, so an
            // adapter set earlier keeps its own data.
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

            JSONObject object = new JSONObject(respMessage);
            String status = object.optString("status");
            String statusMsg = object.optString("status_message");

            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);

            // Throws if "status_message" is missing or not an array. It is caught below and ends
            // in the empty state.
            JSONArray obGamesList = object.getJSONArray("status_message");

            if (obGamesList.length() > 0) {

                // The filter buttons are hidden and the list is shown only when at least one match
                // arrived; an empty array leaves them as they were.
                linear_butn.setVisibility(View.GONE);
                list_games.setVisibility(View.VISIBLE);

                for (int i = 0; i < obGamesList.length(); i++) {
                    JSONObject obj = obGamesList.getJSONObject(i);

                    System.out.println("1 : " + status);

                    m_id.add(obj.optString("match_id"));
                    m_name.add(obj.optString("match_name"));
                    m_paidtype.add(obj.optString("match_paid_type"));
                    m_price.add(obj.optString("match_price"));
                    m_winprize.add(obj.optString("match_win_price"));
                    m_perkill.add(obj.optString("match_per_kill"));
                    m_users.add(obj.optString("match_users"));
                    m_version.add(obj.optString("version_name"));
                    m_type.add(obj.optString("type_name"));
                    m_map.add(obj.optString("map_name"));
                    m_image.add(obj.optString("mimage"));
                    m_status.add(obj.optString("inplay_status"));
                    m_date.add(obj.optString("matchdate"));
                    m_time.add(obj.optString("matchtime"));
                    m_joinusers.add(obj.optString("join_users"));
                    m_registered.add(obj.optString("registered"));

                }
            } else {
                System.out.println("2 : 2222222222222222222222");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("3 : =================================");

        // Reached after both success and a caught failure. The toast uses getActivity(), so the
        // fragment must still be attached.
        if (m_id.size() == 0) {
            System.out.println("4 : =================================");
            Toast.makeText(getActivity(), "No New Matches!", Toast.LENGTH_LONG).show();
            linear_games.setVisibility(View.VISIBLE);
            list_games.setVisibility(View.GONE);
        } else {

            System.out.println("5 : ==========================5555555555=======");

            // Example: an array of three match objects gives every list size 3, and the adapter
            // gets the three rows.
            list_games.setAdapter(new CustomAdapterSolo(Upcoming.this, m_id, m_name, m_paidtype, m_price, m_winprize, m_perkill, m_users, m_version, m_type, m_map, m_image, m_status, m_date, m_time, m_joinusers, m_registered));
            System.out.println("6 : ===========================6666666666666======");
        }
    }

    /**
     * Same flow as SoloList, but the rows are shown through CustomAdapterMidnight.
     */
    private void MidnightList(String respMessage) {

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

            JSONObject object = new JSONObject(respMessage);
            String status = object.optString("status");
            String statusMsg = object.optString("status_message");

            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);

            JSONArray obGamesList = object.getJSONArray("status_message");

            if (obGamesList.length() > 0) {

                linear_butn.setVisibility(View.GONE);
                list_games.setVisibility(View.VISIBLE);

                for (int i = 0; i < obGamesList.length(); i++) {
                    JSONObject obj = obGamesList.getJSONObject(i);

                    System.out.println("1 : " + status);

                    m_id.add(obj.optString("match_id"));
                    m_name.add(obj.optString("match_name"));
                    m_paidtype.add(obj.optString("match_paid_type"));
                    m_price.add(obj.optString("match_price"));
                    m_winprize.add(obj.optString("match_win_price"));
                    m_perkill.add(obj.optString("match_per_kill"));
                    m_users.add(obj.optString("match_users"));
                    m_version.add(obj.optString("version_name"));
                    m_type.add(obj.optString("type_name"));
                    m_map.add(obj.optString("map_name"));
                    m_image.add(obj.optString("mimage"));
                    m_status.add(obj.optString("inplay_status"));
                    m_date.add(obj.optString("matchdate"));
                    m_time.add(obj.optString("matchtime"));
                    m_joinusers.add(obj.optString("join_users"));
                    m_registered.add(obj.optString("registered"));

                }
            } else {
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

            list_games.setAdapter(new CustomAdapterMidnight(Upcoming.this, m_id, m_name, m_paidtype, m_price, m_winprize, m_perkill, m_users, m_version, m_type, m_map, m_image, m_status, m_date, m_time, m_joinusers, m_registered));
            System.out.println("6 : ===========================6666666666666======");
        }
    }

    /**
     * Same flow as SoloList, but the rows are shown through CustomAdapterEmulator.
     */
    private void EmulatorList(String respMessage) {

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

            JSONObject object = new JSONObject(respMessage);
            String status = object.optString("status");
            String statusMsg = object.optString("status_message");

            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);

            JSONArray obGamesList = object.getJSONArray("status_message");
            if (obGamesList.length() > 0) {

                linear_butn.setVisibility(View.GONE);
                list_games.setVisibility(View.VISIBLE);

                for (int i = 0; i < obGamesList.length(); i++) {
                    JSONObject obj = obGamesList.getJSONObject(i);

                    System.out.println("1 : " + status);

                    m_id.add(obj.optString("match_id"));
                    m_name.add(obj.optString("match_name"));
                    m_paidtype.add(obj.optString("match_paid_type"));
                    m_price.add(obj.optString("match_price"));
                    m_winprize.add(obj.optString("match_win_price"));
                    m_perkill.add(obj.optString("match_per_kill"));
                    m_users.add(obj.optString("match_users"));
                    m_version.add(obj.optString("version_name"));
                    m_type.add(obj.optString("type_name"));
                    m_map.add(obj.optString("map_name"));
                    m_image.add(obj.optString("mimage"));
                    m_status.add(obj.optString("inplay_status"));
                    m_date.add(obj.optString("matchdate"));
                    m_time.add(obj.optString("matchtime"));
                    m_joinusers.add(obj.optString("join_users"));
                    m_registered.add(obj.optString("registered"));

                }
            } else {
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

            list_games.setAdapter(new CustomAdapterEmulator(Upcoming.this, m_id, m_name, m_paidtype, m_price, m_winprize, m_perkill, m_users, m_version, m_type, m_map, m_image, m_status, m_date, m_time, m_joinusers, m_registered));
            System.out.println("6 : ===========================6666666666666======");
        }
    }

    /**
     * Same flow as SoloList, but the rows are shown through CustomAdapterAllWeapons.
     */
    private void AllWeapons(String respMessage) {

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

            JSONObject object = new JSONObject(respMessage);
            String status = object.optString("status");
            String statusMsg = object.optString("status_message");

            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);

            JSONArray obGamesList = object.getJSONArray("status_message");

            if (obGamesList.length() > 0) {

                linear_butn.setVisibility(View.GONE);
                list_games.setVisibility(View.VISIBLE);

                for (int i = 0; i < obGamesList.length(); i++) {
                    JSONObject obj = obGamesList.getJSONObject(i);

                    System.out.println("1 : " + status);

                    m_id.add(obj.optString("match_id"));
                    m_name.add(obj.optString("match_name"));
                    m_paidtype.add(obj.optString("match_paid_type"));
                    m_price.add(obj.optString("match_price"));
                    m_winprize.add(obj.optString("match_win_price"));
                    m_perkill.add(obj.optString("match_per_kill"));
                    m_users.add(obj.optString("match_users"));
                    m_version.add(obj.optString("version_name"));
                    m_type.add(obj.optString("type_name"));
                    m_map.add(obj.optString("map_name"));
                    m_image.add(obj.optString("mimage"));
                    m_status.add(obj.optString("inplay_status"));
                    m_date.add(obj.optString("matchdate"));
                    m_time.add(obj.optString("matchtime"));
                    m_joinusers.add(obj.optString("join_users"));
                    m_registered.add(obj.optString("registered"));

                }
            } else {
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

            list_games.setAdapter(new CustomAdapterAllWeapons(Upcoming.this, m_id, m_name, m_paidtype, m_price, m_winprize, m_perkill, m_users, m_version, m_type, m_map, m_image, m_status, m_date, m_time, m_joinusers, m_registered));
            System.out.println("6 : ===========================6666666666666======");
        }
    }
}
