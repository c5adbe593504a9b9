/*
 * Shows upcoming matches from a server, narrows them with eight filter tiles on a two-page slider,
 * and sends join or add-a-friend requests for a row. onCreateView builds the slider and sixteen
 * parallel match lists, then starts GetGamesList. Each list task posts a multipart form holding
 * the stored mobile number and, on status "3", hands the body to a method that fills the lists and
 * attaches a new adapter, since the adapters never notify the list of changes. A row button saves
 * the match id in pref, where the join tasks read it back. Each task dismisses the shared
 * progressDialog when it ends.
 */
package lanrania.com.gamepay.fragment;

import lanrania.com.gamepay.Blocked;
import lanrania.com.gamepay.Dashboard;
import lanrania.com.gamepay.GameInfoDetails;
import lanrania.com.gamepay.MyWallet;
import lanrania.com.gamepay.NoInternetConn;
import lanrania.com.gamepay.PreferenceUtils;
import lanrania.com.gamepay.R;
import lanrania.com.gamepay.Utility;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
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

/**
 * Fragment that lists upcoming matches and hosts a two-page filter slider with dot indicators
 * above the list.
 *
 * Fragment with a pager of match-type tiles. A tap stores a tag in clickedPosition, shows a
 * spinner and starts a list task. userStatus posts a join request and turns the reply's status
 * code into a toast, a dialog or a new screen.
 */
public class Upcoming extends Fragment {

    /**
     * Shown, with list_games hidden, whenever a load leaves m_id empty, whether the reply held no
     * matches or could not be parsed.
     */
    LinearLayout linear_games;
    /**
     * Static, so every Upcoming instance shares this one reference, and it points at the ListView
     * of whichever view onCreateView built most recently.
     */
    public static ListView list_games;
    ImageView logo,img_filter,img_id;
    ScrollView game_scrollView;
    /**
     * Made visible, with list_games hidden, when a filter reply has status "4"; a list method
     * hides it again when its reply holds at least one match.
     */
    LinearLayout linear_butn;
    /**
     * Tile labels of the two slider pages, plus the dialog link t_pubg. A tile tap paints its own
     * label colorPrimary and the other seven text_change, so the page-0 handlers also touch the
     * page-1 labels and need page 1 to have been instantiated, or those fields are still null.
     */
    TextView t_pubg,txt_duo,txt_squad,txt_solo,txt_sanhok,txt_vikendi,txt_mid,txt_emulator,txt_weapon;
    /**
     * The hosting activity, taken in onCreateView; progress dialogs and the generic error toasts
     * use it, so it must be set before any task finishes.
     */
    Context context;

    /**
     * Parallel lists, one per match field. Index i in every list belongs to the same match, so all
     * sixteen must always be filled together and kept the same length.
     *
     * Parallel lists in which element i of each describes the same match. All are replaced, not
     * cleared, on each load.
     */
    ArrayList<String> m_id,m_name,m_paidtype,m_price,m_winprize,m_perkill,
            m_users,m_version,m_type,m_map,m_image,m_status,m_date,
            m_time,m_joinusers,m_registered;

    ArrayList<String> v_id,v_name;

    /**
     * Carries two values between methods: the mobile number sent as username on every request, and
     * the match id that a row button saves with setMID and the join tasks read back with getMID.
     */
    PreferenceUtils pref;
    /**
     * One shared reference: each tap or load replaces it with a newly shown dialog, and each task
     * dismisses whatever dialog the field holds when its result or cancellation arrives.
     */
    ProgressDialog progressDialog;
    /**
     * Written by the doInBackground of every task, not only userStatus, so it holds whichever
     * response body was read last, on a background thread.
     */
    String respRegData;

    /**
     * Point at the input fields of the most recently opened join or add-a-friend dialog;
     * userStatus reads userInput, and userStatus1 reads edit_id and edit_mobileno, on a background
     * thread when the request runs.
     */
    EditText userInput,edit_id,edit_mobileno;
    /**
     * Holds the result dialog built last, so an OK handler can dismiss it through this field;
     * show() returns the dialog and the assignment completes before the user can tap.
     */
    AlertDialog alertDialog;
    /**
     * Reset on every view creation, because the fragment object can outlive its view and would
     * otherwise keep a stale selection.
     *
     * clickedPosition stays empty until a tile is tapped, then holds one of eight tags, "1tpe" to
     * "8tpe". respRegData keeps the raw body of the last userStatus reply.
     */
    String clickedPosition = "";


    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    /**
     * Layout ids of the slider pages; its length sets both the pager's page count and the number
     * of dots, here 2.
     */
    private int[] layouts;


    /**
     * Takes no arguments: every field is set up in onCreateView, not in the constructor.
     */
    public static Upcoming newInstance() {
        Upcoming fragment = new Upcoming();
        return fragment;
    }

    /**
     * Builds the slider and dots, creates the match lists, finds the list views and starts the
     * first load. Order matters: layouts must be filled before addBottomDots reads its length, and
     * the lists must exist before GetGamesList's reply reaches MatchesList, which appends to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_upcoming, container,
                false);
        clickedPosition = "";

        // Read here because a fragment only has an activity once attached; the dialogs and error
        // toasts started later use this stored value.
        context = this.getActivity();

        // Gives the field a dialog object from here on; when online it is replaced at once by the
        // shown one below, and offline this unshown one stays in place.
        progressDialog = new ProgressDialog(context);

        pref = new PreferenceUtils(getActivity());


        linear_butn = (LinearLayout) view.findViewById(R.id.linear_butn);


        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Must be found before addBottomDots(0) below, which clears and refills this layout.
        dotsLayout = (LinearLayout)view. findViewById(R.id.layoutDots);

        // layouts of the filter slider pages
        layouts = new int[]{
                R.layout.activity_filter_one,
                R.layout.activity_filter_two,
              };


        // adding bottom dots
        addBottomDots(0);

        // The adapter inflates pages from layouts and wires the tile listeners; the listener
        // redraws the dots whenever a new page is selected.
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        // Fresh empty lists for the first load: MatchesList appends without clearing, so these are
        // what make its result start from zero. The filter methods later swap in new lists of
        // their own.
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

        // Example: with mobile data off and Wi-Fi connected, the check returns true, the spinner
        // shows and GetGamesList runs; with neither network, NoInternetConn is started and no task
        // runs, so the list stays empty.
        if (checkInternetConnection()) {
            // Shown before execute() because GetGamesList's onPostExecute and onCancelled dismiss
            // this field.
            progressDialog = ProgressDialog.show(context, "", "Please wait....", true);
            new GetGamesList().execute();
        } else {
            startActivity(new Intent(getActivity(), NoInternetConn.class));
        }

        return view;
    }

    /**
     * Parses a reply whose status_message is an array of match objects into the sixteen lists,
     * then shows the list or the empty state. It appends to the existing lists rather than
     * replacing them. Example: a reply with three matches on the first load gives each list three
     * entries and a three-row adapter; a missing or non-array status_message throws inside the try
     * and, with nothing appended, leads to the empty state.
     */
    private void MatchesList(String respMessage) {

        try {
            JSONObject object = new JSONObject(respMessage);
            String status = object.optString("status");
            // The same key is read twice: here as text, only for logging (optString turns an array
            // into its JSON text), and as an array below.
            String statusMsg = object.optString("status_message");

            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);

            // getJSONArray throws when the key is missing or is not an array; the catch below
            // swallows it, and the visibility choice after the try still runs.
            JSONArray obGamesList = object.getJSONArray("status_message");

            if (obGamesList.length() > 0) {

                for (int i = 0; i < obGamesList.length(); i++) {
                    // Each iteration either adds to all sixteen lists or, if this element is not
                    // an object and getJSONObject throws, to none, because optString never throws;
                    // so the lists stay the same length.
                    JSONObject obj = obGamesList.getJSONObject(i);

                    // optString yields "" for a missing key, so a match lacking a field still adds
                    // an entry to that list and keeps the indices aligned.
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

        // Runs whether or not parsing failed; the size of m_id alone decides between the empty
        // state and the list.
        if (m_id.size() == 0) {
            linear_games.setVisibility(View.VISIBLE);
            list_games.setVisibility(View.GONE);
        } else {
            // The adapter keeps these same list objects, not copies, and reads them by row index
            // in getView.
            list_games.setAdapter(new CustomAdapterAllWeapons3(Upcoming.this, m_id, m_name, m_paidtype, m_price, m_winprize, m_perkill, m_users, m_version, m_type, m_map, m_image, m_status, m_date, m_time, m_joinusers, m_registered));
        }
    }

    /**
     * Returns true if the mobile or the Wi-Fi network is connected or still connecting, checked in
     * that order. getNetworkInfo may return null when a device lacks that network type, hence the
     * null checks; a device with only Wi-Fi, connected, reaches the second branch and returns
     * true.
     */
    public boolean checkInternetConnection(){

        boolean flag=false;

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mInternetConnectedToMobileData = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo mInternetConnectedToWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // With both networks up, only the mobile branch runs and logs; the result is true either
        // way.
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
     * Rebuilds the whole row of dots for the given page. Every dot starts in the inactive colour
     * indexed by the current page, then the current dot takes the active colour at the same index,
     * so both colour arrays need at least layouts.length entries. Example: on page 1 of 2, two
     * dots are drawn with colorsInactive[1] and the second is recoloured with colorsActive[1].
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        // Clears the old dots first; without it each page change would append another set.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(getActivity());
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // Guards the index for a slider with no pages, where dots[currentPage] would be out of
        // range.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Only onPageSelected does any work; scrolling and scroll-state changes are ignored, so the
     * dots change only when a new page becomes selected.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Replaces the match lists with a response and shows it through CustomAdapterAllWeapons3. Unlike
     * MatchesList it starts from fresh lists, so results never accumulate across calls.
     */
    private void SoloList(String respMessage) {

        try {

            // Resetting inside the try means a later parse failure still leaves empty lists, so
            // the method ends in the empty state with the toast rather than showing the previous
            // filter's matches.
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

            // A body that is not JSON throws here; with the lists already empty, the code after
            // the try shows the "No New Matches!" toast.
            JSONObject object = new JSONObject(respMessage);
            String status = object.optString("status");
            String statusMsg = object.optString("status_message");

            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);

            JSONArray obGamesList = object.getJSONArray("status_message");

            if (obGamesList.length() > 0) {

                // Only a non-empty array hides linear_butn and shows the list; an empty array
                // leaves both as they were, and the empty-state branch below then hides the list.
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

        // Example: a reply of {"status":"3","status_message":[]} leaves m_id empty, so the toast
        // appears, linear_games is shown and list_games is hidden; the previous adapter stays
        // attached but out of view.
        if (m_id.size() == 0) {
            System.out.println("4 : =================================");
            Toast.makeText(getActivity(), "No New Matches!", Toast.LENGTH_LONG).show();
            linear_games.setVisibility(View.VISIBLE);
            list_games.setVisibility(View.GONE);
        } else {

            System.out.println("5 : ==========================5555555555=======");

            // A new adapter is needed each time because the fields now point at new list objects,
            // while an older adapter keeps the lists it was given.
            list_games.setAdapter(new CustomAdapterAllWeapons3(Upcoming.this, m_id, m_name, m_paidtype, m_price, m_winprize, m_perkill, m_users, m_version, m_type, m_map, m_image, m_status, m_date, m_time, m_joinusers, m_registered));
            System.out.println("6 : ===========================6666666666666======");
        }
    }

    /**
     * Same flow as SoloList.
     */
    private void MidnightList(String respMessage) {

        try {

            // These assignments replace the lists the fields point at, so an adapter attached
            // earlier keeps showing the old matches until the new one is set below.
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

            // Status "3" replies from GetMidnightList arrive here; the array is read from
            // status_message, the same key logged as text just above.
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

            // GetMidnightList's onPostExecute has already dismissed the spinner before this runs,
            // so a slow getView does not keep it on screen.
            list_games.setAdapter(new CustomAdapterAllWeapons3(Upcoming.this, m_id, m_name, m_paidtype, m_price, m_winprize, m_perkill, m_users, m_version, m_type, m_map, m_image, m_status, m_date, m_time, m_joinusers, m_registered));
            System.out.println("6 : ===========================6666666666666======");
        }
    }

    /**
     * Same flow as SoloList.
     */
    private void EmulatorList(String respMessage) {

        try {

            // Called only from GetEmulatorList on status "3"; the lists are rebuilt before
            // parsing, so an error leaves all sixteen empty and equal in length.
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

        // Empty after parsing, whether from an empty array or an exception, gives the toast and
        // the empty state; none of the list methods sets an adapter over empty lists.
        if (m_id.size() == 0) {
            System.out.println("4 : =================================");
            Toast.makeText(getActivity(), "No New Matches!", Toast.LENGTH_LONG).show();
            linear_games.setVisibility(View.VISIBLE);
            list_games.setVisibility(View.GONE);
        } else {

            System.out.println("5 : ==========================5555555555=======");

            list_games.setAdapter(new CustomAdapterAllWeapons3(Upcoming.this, m_id, m_name, m_paidtype, m_price, m_winprize, m_perkill, m_users, m_version, m_type, m_map, m_image, m_status, m_date, m_time, m_joinusers, m_registered));
            System.out.println("6 : ===========================6666666666666======");
        }
    }

    /**
     * Same parsing and empty handling as SoloList, but the rows are built by
     * CustomAdapterAllWeapons; its only caller is GetAllWeaponsList1 on status "3".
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

        // Example: a reply whose status_message is an object instead of an array makes
        // getJSONArray throw, m_id stays empty, and this branch shows the toast and the empty
        // state.
        if (m_id.size() == 0) {

            System.out.println("4 : =================================");

            Toast.makeText(getActivity(), "No New Matches!", Toast.LENGTH_LONG).show();

            linear_games.setVisibility(View.VISIBLE);
            list_games.setVisibility(View.GONE);
        } else {


            System.out.println("5 : ==========================5555555555=======");

            // CustomAdapterAllWeapons keeps references to these new lists and reads them by index
            // for each row.
            list_games.setAdapter(new CustomAdapterAllWeapons(Upcoming.this, m_id, m_name, m_paidtype, m_price, m_winprize, m_perkill, m_users, m_version, m_type, m_map, m_image, m_status, m_date, m_time, m_joinusers, m_registered));
            System.out.println("6 : ===========================6666666666666======");
        }
    }

    /**
     * Parses a match list response into the parallel lists below and shows either the list or the
     * empty state. Same as AllWeapons3.
     */
    private void AllWeapons2(String object) {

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

            // The String parameter holds the raw response body, which is parsed here into the root
            // object.
            JSONObject jsonRootObject = new JSONObject(object);
            JSONArray jsonArray;
            String status,statusMsg;

            status = jsonRootObject.optString("status");
            statusMsg = jsonRootObject.optString("status_message");

            System.out.println("status : "+status);
            System.out.println("statusMsg : "+statusMsg);


            jsonArray = jsonRootObject.getJSONArray("status_message");

            // A non-empty array is the only path that hides linear_butn and shows list_games
            // before the rows are added.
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
     * Same as AllWeapons2.
     */
    private void AllWeapons3(String object) {

        try {

            // Only GetVikendi calls this; resetting before parsing means a failed parse ends in
            // the empty state, not in the previous filter's rows.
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


            // Throws when status_message is missing or not an array, which the catch below
            // swallows, leaving m_id empty.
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
        // Example: three matches in the array give a three-row adapter; zero gives the toast and
        // the empty state.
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
     * Row adapter implementing ListAdapter directly over the parallel lists. Its observer methods
     * do nothing, so the ListView is never told about data changes, and new data is shown by
     * attaching a new adapter. isEnabled returns false for every row, so the ListView's own item
     * clicks do not fire; taps are handled by listeners set on each row's R_Main and button.
     */
    public class CustomAdapterAllWeapons3 implements ListAdapter {
        private LayoutInflater inflater = null;
        ArrayList<String>  M_ID ,M_Name,M_Paidtype,M_Price,M_WinPrize,M_Perkill,M_Users,M_Version,M_Type,M_Map,M_Image,M_Status,M_Date,M_Time,M_JoinUsers,M_Registered;
        /**
         * Keeps the passed lists as they are, with no copies; all must hold at least getCount()
         * entries, since getView reads every one at the row index.
         */
        public CustomAdapterAllWeapons3(Upcoming upcoming,  ArrayList<String>  M_ID ,ArrayList<String> M_Name,ArrayList<String> M_Paidtype,
                                        ArrayList<String> M_Price,ArrayList<String> M_WinPrize,ArrayList<String> M_Perkill,
                                        ArrayList<String> M_Users,ArrayList<String> M_Version,ArrayList<String> M_Type,ArrayList<String> M_Map,
                                        ArrayList<String> M_Image,ArrayList<String> M_Status,ArrayList<String> M_Date,
                                        ArrayList<String> M_Time,ArrayList<String> M_JoinUsers,ArrayList<String> M_Registered) {
            System.out.println("7 : ================777777777777=================");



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


            // Obtained through getActivity(), so the fragment must be attached when the adapter is
            // built.
            inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            System.out.println("M_ID is " + M_ID);
            System.out.println("M_Price is " + M_Price);
        }

        @Override
        public int getCount() {
            System.out.println("in custom adapter -trading.length :"
                    + M_ID.size());
            // The row count comes from M_ID alone; any other list that is shorter makes getView
            // throw IndexOutOfBoundsException for the extra rows.
            return M_ID.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed as an Integer, not match data; a caller that
            // wants a field indexes the lists with it.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // The id is the row index, which is why hasStableIds reports false.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }


        /**
         * Per-row view references; a new Holder is filled on each getView call and not stored on
         * the row, so it only groups the lookups.
         */
        public class Holder {
            TextView txt_title, txt_date, txt_time, txt_winprize_amount, txt_perkill_no, txt_entry_fee,
                    txt_typename, txt_version_name, txt_mapname,txt_joinuser, txt_status_count;
            LinearLayout L_status;
            TextView txt_matchuser,txt_status;
            ImageView irupee,img_gift;
            Button btn_matchfull;
            RelativeLayout R_Main;

        }

        /**
         * Inflates a new custom_game row on each call, fills its texts, wires the button and row
         * taps, and picks the button state from the player counts, the registered flag and the
         * price.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder hol = new Holder();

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


            // The match id is saved to pref before any dialog opens, because the join tasks read
            // it back with getMID when they run. The button's text, not a stored flag, picks the
            // dialog, so a "Match Full" tap only saves the id.
            hol.btn_matchfull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    pref.setMID(M_ID.get(position));
                    System.out.print("==================clicked======="+M_ID.get(position));

                    if (hol.btn_matchfull.getText().toString().equals("Join Now")) {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.check_pubguser);
                        dialog.setTitle("Join Now");
                        dialog.setCanceledOnTouchOutside(false);


                        // Reassigns the fragment's userInput to this dialog's field, which
                        // userStatus reads later; opening another dialog changes what a request
                        // still waiting to run will read.
                        userInput = (EditText) dialog.findViewById(R.id.editTextDialogUserInput);
                        t_pubg = (TextView) dialog.findViewById(R.id.t_pubg);
                        // Opens a second, image-page dialog over this one; touches outside it do
                        // not close it.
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

                                // An empty id sets an error on the field and sends nothing; the
                                // text is not trimmed, so a single space passes.
                                if (userInput.getText().toString().isEmpty()) {

                                    userInput.setError("Enter PUBG User ID");

                                } else {

                                    // The dialog stays open while userStatus runs; the reply is
                                    // shown by userStatus's onPostExecute.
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


                        // Reassigns the shared fields to this dialog's inputs; userStatus1 reads
                        // both on its background thread. Only edit_id is checked before sending,
                        // so the mobile number may go out empty.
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

            // A tap anywhere on the row opens GameInfoDetails with the match id and the button's
            // current text as "joinorFull". That text is "Join Now", "Add a Friend" or "Match
            // Full" when set below; for a registered free match the button is hidden and keeps
            // whatever text the layout gives it.
            hol.R_Main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(getActivity(),GameInfoDetails.class);
                    i.putExtra("mid",M_ID.get(position));
                    i.putExtra("joinorFull",hol.btn_matchfull.getText().toString());
                    startActivity(i);

                }
            });


            // Each field is read at the same index, relying on all sixteen lists being filled
            // together.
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

            Log.d("-price-------------",m_price.get(position));

            System.out.println("m_price.get(position)????????"+m_price.get(position));

            // Only the exact string "0" counts as free; "0.00" or "" keeps the raw price text.
            if (m_price.get(position).equals("0")) {

                hol.txt_entry_fee.setText("FREE");

            }

            // Full is decided by string equality of capacity and joined count, e.g. "100" and
            // "100"; "100" and "0100" count as not full.
            if (M_Users.get(position).equals(M_JoinUsers.get(position))) {
                hol.btn_matchfull.setVisibility(View.VISIBLE);
                hol.btn_matchfull.setText("Match Full");
                hol.btn_matchfull.setBackground(getResources().getDrawable(R.drawable.buttonshape_main1));

                hol.txt_status.setVisibility(View.VISIBLE);
                hol.L_status.setVisibility(View.GONE);

                // In a full match the gift icon is shown when the registered value is anything
                // other than "0".
                if (m_registered.get(position).equals("0")) {

                    hol.img_gift.setVisibility(View.GONE);

                } else {

                    hol.img_gift.setVisibility(View.VISIBLE);

                }

            } else {

                // Open match: the button is green and its state comes from registration and price.
                // Example: registered "0" gives "Join Now"; registered "1" with price "0" hides
                // the button and the rupee icon and shows the gift; registered "1" with price "25"
                // gives "Add a Friend".
                hol.L_status.setVisibility(View.VISIBLE);
                hol.btn_matchfull.setVisibility(View.VISIBLE);
                hol.btn_matchfull.setBackground(getResources().getDrawable(R.drawable.buttonshape_green));

                Log.d("register--------",m_registered.get(position));

                if (m_registered.get(position).equals("0")){
                    hol.btn_matchfull.setText("Join Now");

                    hol.img_gift.setVisibility(View.GONE);

                } else {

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

                    // Example: capacity "100" and joined "37" show 63 free slots. Both strings
                    // must parse as decimal integers or parseInt throws NumberFormatException out
                    // of getView; a joined count of "0" skips this and hides L_status.
                    int i = Integer.parseInt(M_Users.get(position)) - Integer.parseInt(M_JoinUsers.get(position));
                    hol.txt_status_count.setText(String.valueOf(i));


                } else {
                    hol.L_status.setVisibility(View.GONE);
                }

            }

            listhold.setTag(position);
            return listhold;
        }

        /**
         * Every row is of the one type that getItemViewType reports (0), whatever the list size.
         */
        @Override
        public int getViewTypeCount() {
            System.out.println("in custom adapter -cropCategoryName1.size :"
                    + M_ID.size());
            return 1;
        }

        @Override
        public boolean hasStableIds() {
            // Item ids are row positions, which change when a new list is attached, so they are
            // not stable.
            return false;
        }

        @Override
        public boolean isEmpty() {
            // Always false, even with no rows; the list methods only attach an adapter when m_id
            // is non-empty.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // False for every row, so the ListView treats rows as non-clickable; the row and
            // button listeners set in getView handle taps.
            return false;
        }

        /**
         * No observers are kept, so nothing is notified when the lists change; a new adapter must
         * be set to show new data.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

    }


    /**
     * Row adapter used only by AllWeapons. Its counts, row binding and button logic behave as in
     * CustomAdapterAllWeapons3, including the disabled rows and the no-op observers; it has its
     * own Holder with the same fields.
     */
    public class CustomAdapterAllWeapons implements ListAdapter {
        ArrayList<String> M_ID, M_Name, M_Price, M_WinPrize, M_Perkill, M_Users, M_Version, M_Type, M_Map, M_Image, M_Status, M_Date, M_Time,M_Paidtype,M_JoinUsers,M_Registered;
        private LayoutInflater inflater = null;

        public CustomAdapterAllWeapons(Upcoming userInfo, ArrayList<String> m_id, ArrayList<String> m_name, ArrayList<String> m_paidtype, ArrayList<String> m_price, ArrayList<String> m_winprize,
                                       ArrayList<String> m_perkill, ArrayList<String> m_users, ArrayList<String> m_version, ArrayList<String> m_type, ArrayList<String> m_map, ArrayList<String> m_image,
                                       ArrayList<String> m_status, ArrayList<String> m_date, ArrayList<String> m_time,
                                       ArrayList<String> m_joinusers ,ArrayList<String> m_registered) {
            // The parameters are named like the fragment's fields, so inside this constructor m_id
            // and the rest mean the arguments; each is stored by reference in the adapter's
            // upper-case fields.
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

            return M_ID.size();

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

                    pref.setMID(M_ID.get(position));

                    System.out.print("==================clicked======="+M_ID.get(position));

                    // Same label-driven branches as the other adapter: "Join Now" opens the id
                    // dialog for userStatus, "Add a Friend" opens the id and mobile dialog for
                    // userStatus1, and any other text does nothing beyond saving the match id.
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
            Log.d("-price-------------",m_price.get(position));


            System.out.println("m_price.get(position)????????"+ m_price.get(position));

            if (m_price.get(position).equals("0")){
                holder.txt_entry_fee.setText("FREE");
            }

            // Example: capacity "50" and joined "50" mark the row full with the "Match Full"
            // button and hide the free-slot count.
            if(M_Users.get(position).equals(M_JoinUsers.get(position))){
                holder.btn_matchfull.setVisibility(View.VISIBLE);
                holder.btn_matchfull.setText("Match Full");
                holder.btn_matchfull.setBackground(getResources().getDrawable(R.drawable.buttonshape_main1));
                holder.txt_status.setVisibility(View.VISIBLE);
                holder.L_status.setVisibility(View.GONE);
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

                if(!M_JoinUsers.get(position).equals("0")) {
                    // Example: capacity "60" and joined "59" show 1 slot left; when joined equals
                    // capacity the full branch above runs instead, so 0 is never shown here.
                    int difference = Integer.parseInt(M_Users.get(position)) - Integer.parseInt(M_JoinUsers.get(position));
                    holder.txt_status_count.setText((String.valueOf(difference)));
                }else{
                    holder.L_status.setVisibility(View.GONE);
                }

            }


            rowView.setTag(position);
            return rowView;
        }

        /**
         * References for one row; like the other adapter's Holder it is filled fresh on each
         * getView call.
         */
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
            return 1;
        }
        @Override
        public int getItemViewType(int position) {
            return 0;
        }
        @Override
        public boolean isEnabled(int position) {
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
     * Filter request for the sixth tile: posts the stored mobile number and a map_id to the filter
     * URL, and a status "3" reply goes to AllWeapons. map_id here is a fixed literal, unlike
     * GetFilterList, which sends clickedPosition. progressDialog must be showing before execute(),
     * since both the result handler and the cancel handler dismiss it.
     */
    public class GetAllWeaponsList1 extends AsyncTask<String, Void, String> {

        String server_response;

        @Override
        protected String doInBackground(String... urls) {

            HttpClient client = new HttpClient();
            try {
                PostMethod send_postreq = new PostMethod(Utility.getFilterList());

                // Two form fields: username from pref and map_id as the literal below;
                // MultipartRequestEntity sends them as multipart form parts.
                Part[] filterdata = new Part[2];
                filterdata[0] = new StringPart("username", pref.getMobileNo());
                filterdata[1] = new StringPart("map_id", "9mpl");

                System.out.println("parts :" + filterdata.toString());
                Log.i("Parts", filterdata.toString());
                send_postreq.setRequestEntity(new MultipartRequestEntity(filterdata, send_postreq.getParams()));
                int response = 0;

                // If the request throws here, no body is read and null goes to onPostExecute.
                try {
                    // Returns the HTTP status code, which is only printed; the body is read and
                    // returned for any code, so an error page reaches onPostExecute and fails JSON
                    // parsing there.
                    response = client.executeMethod(send_postreq);

                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }

                System.out.println("Response : " + response);

                // Kept in respRegData as well as returned.
                respRegData = send_postreq.getResponseBodyAsString();
                System.out.println("response data after otp " + send_postreq.getResponseBodyAsString());


                return respRegData;


            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached after an HttpException or IOException while building the request or reading
            // the body; onPostExecute then gets null and shows the generic error toast.
            return null;


        }

        /**
         * Runs on the main thread. Codes "0" and "1" toast the server message, "2" opens Blocked,
         * "3" fills the list through AllWeapons, and "4" hides the list and shows linear_butn; any
         * other code only dismisses the spinner.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed first, so the spinner goes away even when parsing fails below.
            progressDialog.dismiss();
            Log.e("Response", "" + result);

            try {
                // A null or non-JSON result throws here and lands in the catch below, which tells
                // the user the request failed.
                JSONObject json = new JSONObject(result);
                String status = json.optString("status");
                String statusMsg = json.optString("status_message");

                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);


                switch (status) {
                    case "0":
                        Toast.makeText(getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        Toast.makeText(getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Intent i = new Intent(getActivity(), Blocked.class);
                        startActivity(i);
                        break;
                    case "3":
                        AllWeapons(result);
                        break;

                    case "4":
                        list_games.setVisibility(View.GONE);
                        linear_butn.setVisibility(View.VISIBLE);
                        break;


                }
            } catch (Exception e) {
                e.printStackTrace();
                // The generic error text from Utility is shown for a null, non-JSON or otherwise
                // failing reply.
                Toast.makeText(context, Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
            // Dismisses the spinner when the task is cancelled, since onPostExecute is not called
            // then.
            progressDialog.dismiss();
        }


    }

    /**
     * Posts a multipart form with the encrypted entered text, the stored mobile number and the
     * stored match id. It returns the raw response body, or null if any exception is thrown before
     * the return. The caller must show progressDialog first, because both onPostExecute and
     * onCancelled dismiss it.
     */
    public class userStatus extends AsyncTask<String, Void, String> {

        String server_response;

        @Override
        protected String doInBackground(String... uri) {
            HttpClient client = new HttpClient();
            try {
                PostMethod post = new PostMethod(
                        Utility.apiStatusSend());

                // The id typed in the join dialog is read from userInput here, on the background
                // thread, passed through mcrypt.encrypt and MCrypt.bytesToHex, and sent as
                // match_user; mobileno goes out empty, which is how a join differs from
                // userStatus1's friend request.
                MCrypt mcrypt = new MCrypt();

                /* Encrypt */
                String encrypted = MCrypt
                        .bytesToHex(mcrypt.encrypt(userInput.getText().toString()));

                System.out.println("encrypted ==" + encrypted);

                // constructing the RequestEntity that contains all the
                // request data
                Part[] parts = {
                        new StringPart("username",
                                pref.getMobileNo()),

                        new StringPart("match_user",
                                encrypted),
                        new StringPart("mobileno", ""),
                        new StringPart("match_id", pref.getMID()),
                };

                System.out.println("iddddddddd ==" + encrypted);
                System.out.println(" pref.getMID() ==????????????????????????" + pref.getMID());
                /* Decrypt */
                String decrypted = new String(mcrypt.decrypt(encrypted));

                // The decrypted text is only printed; it is not part of the request.
                System.out.println("decrypted 11111111==" + decrypted);

                System.out.println("decrypted222222 ==" + decrypted);

                System.out.println("parts :" + parts.toString());

                Log.i("Parts", parts.toString());
                // The form goes to Utility.apiStatusSend() as four parts: username, match_user,
                // mobileno and match_id, the last being the id the row button saved in pref.
                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
                // If executeMethod throws an IOException, no body is read and null is returned.
                // Otherwise status is only printed, and the body is returned whatever the HTTP
                // code was.
                int status = 0;
                try {
                    status = client.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                System.out.println("Response : " + status);
                // Kept in respRegData as well as returned.
                respRegData = post.getResponseBodyAsString();
                System.out.println("response data after otp "
                        + post.getResponseBodyAsString());

                return respRegData;

            } catch (HttpException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Reached only when an exception escaped above. onPostExecute then gets null, JSON
            // parsing fails inside its try, and the user is told the request failed.
            return null;
        }

        /**
         * Maps the reply's status code to feedback: "0", "1" and "3" toast the server message, "2"
         * opens Blocked, "4" and "7" show fixed-text dialogs, "5" offers the wallet, "6" confirms
         * the join, "8" shows the server message in a dialog, and other codes do nothing.
         * userStatus1 reuses this handler unchanged.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissed before parsing, so the spinner is removed whatever the reply holds.
            progressDialog.dismiss();
            Log.e("Response", "" + result);
            try {
                JSONObject object = new JSONObject(result);
                String statusCode = object.optString("status");
                String statusMessage = object.optString("status_message");
                System.out.println("status : " + statusCode);
                System.out.println("statusMsg : " + statusMessage);
                // Example: {"status":"6"} shows the success dialog, whose OK opens Dashboard;
                // {"status":"9"} falls to default and the user sees nothing.
                switch (statusCode) {
                    case "0":
                        Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Intent btex = new Intent(getActivity(), Blocked.class);
                        startActivity(btex);
                        break;
                    case "3":
                        Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_SHORT).show();
                        break;
                    // Fixed text, not the server message; the dialog cannot be cancelled by back
                    // or outside taps, only by OK.
                    case "4":
                        //custom alert meesage
                        alertDialog = new AlertDialog.Builder(getActivity())
                                .setTitle("GamePay")
                                .setCancelable(false)
                                .setMessage("Already joined this match with same userid")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // alertDialog holds this dialog by the time OK can be
                                        // tapped, because the return of show() is assigned before
                                        // any click is processed.
                                        alertDialog.dismiss();
                                    }
                                })
                                .show();
                        break;
                    // Neither button is needed to close this dialog, because an AlertDialog closes
                    // itself when one of its buttons is tapped.
                    case "5":
                        //custom alert meesage
                        alertDialog = new AlertDialog.Builder(getActivity())
                                .setTitle("GamePay")
                                .setCancelable(false)
                                .setMessage("Your wallet amount is Insufficent, Add amount to the wallet!")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Yes opens MyWallet; the empty No handler relies on the
                                        // dialog closing itself.
                                        Intent le = new Intent(getActivity(), MyWallet.class);
                                        startActivity(le);
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                        break;
                    case "6":
                        //custom alert meesage
                        alertDialog = new AlertDialog.Builder(getActivity())
                                .setTitle("GamePay")
                                .setCancelable(false)
                                .setMessage("Successfully joined for this match, Have fun while playing")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // OK opens Dashboard; the dialog closes on its own, as any
                                        // AlertDialog button tap dismisses it.
                                        Intent k = new Intent(getActivity(), Dashboard.class);
                                        startActivity(k);
                                    }
                                })
                                .show();

                        break;
                    // Fixed text, like code "4"; OK dismisses through the alertDialog field.
                    case "7":
                        alertDialog = new AlertDialog.Builder(getActivity())
                                .setTitle("GamePay")
                                .setCancelable(false)
                                .setMessage("Your pubg id is blocked for vioalating Gamepay policies!")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                })
                                .show();
                        break;
                    case "8":
                        // Code "8" is the only dialog whose text comes from the server's
                        // status_message.
                        alertDialog = new AlertDialog.Builder(getActivity())
                                .setTitle("GamePay")
                                .setCancelable(false)
                                .setMessage(statusMessage)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                })
                                .show();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
            // Dismisses the spinner on cancellation; userStatus1 inherits this as well.
            progressDialog.dismiss();
        }
    }

    /**
     * Supplies the slider pages: getCount follows layouts, instantiateItem inflates page p, adds
     * it to the container and wires its tiles, and destroyItem removes it. The page view itself is
     * the key object, so isViewFromObject is an identity check. Re-instantiating a page after it
     * was destroyed reassigns its label fields to the new views.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        @Override
        public Object instantiateItem(ViewGroup container, final int p) {
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[p], container, false);
            // A PagerAdapter must add the page to the container itself; the returned view is the
            // key later passed to isViewFromObject and destroyItem.
            container.addView(view);
            Log.d("-----------p----------", String.valueOf(p));
            // Only indices 0 and 1 get tile listeners; a page added to layouts past these would be
            // shown without them.
            if (p == 0) {
                txt_solo = (TextView) view.findViewById(R.id.txt_solo);
                txt_duo = (TextView) view.findViewById(R.id.txt_duo);
                txt_squad = (TextView) view.findViewById(R.id.txt_squad);
                txt_mid = (TextView) view.findViewById(R.id.txt_mid);

                RelativeLayout R_Solo = (RelativeLayout) view.findViewById(R.id.R_Solo);
                R_Solo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The tag is set before the task object is created, because GetFilterList
                        // copies clickedPosition into map_id when it is constructed; "1tpe",
                        // "2tpe" and "3tpe" all use GetSoloList and differ only in this tag.
                        clickedPosition = "1tpe";
                        // Shown before execute(), since the task's result and cancel handlers
                        // dismiss progressDialog.
                        progressDialog = ProgressDialog.show(context, "", "Please wait....", true);
                        new GetSoloList().execute();
                        txt_solo.setTextColor(getResources().getColor(R.color.colorPrimary));
                        txt_duo.setTextColor(getResources().getColor(R.color.text_change));
                        txt_squad.setTextColor(getResources().getColor(R.color.text_change));
                        txt_mid.setTextColor(getResources().getColor(R.color.text_change));
                        txt_emulator.setTextColor(getResources().getColor(R.color.text_change));
                        txt_weapon.setTextColor(getResources().getColor(R.color.text_change));
                        txt_sanhok.setTextColor(getResources().getColor(R.color.text_change));
                        txt_vikendi.setTextColor(getResources().getColor(R.color.text_change));
                    }
                });

                RelativeLayout R_Duo = (RelativeLayout) view.findViewById(R.id.R_Duo);
                R_Duo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        clickedPosition = "2tpe";
                        progressDialog = ProgressDialog.show(context, "", "Please wait....", true);
                        new GetSoloList().execute();
                        txt_solo.setTextColor(getResources().getColor(R.color.text_change));
                        txt_duo.setTextColor(getResources().getColor(R.color.colorPrimary));
                        txt_squad.setTextColor(getResources().getColor(R.color.text_change));
                        txt_mid.setTextColor(getResources().getColor(R.color.text_change));
                        txt_emulator.setTextColor(getResources().getColor(R.color.text_change));
                        txt_weapon.setTextColor(getResources().getColor(R.color.text_change));
                        txt_sanhok.setTextColor(getResources().getColor(R.color.text_change));
                        txt_vikendi.setTextColor(getResources().getColor(R.color.text_change));
                    }
                });

                RelativeLayout R_Squad = (RelativeLayout) view.findViewById(R.id.R_Squad);
                R_Squad.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        clickedPosition = "3tpe";
                        progressDialog = ProgressDialog.show(context, "", "Please wait....", true);
                        new GetSoloList().execute();
                        txt_solo.setTextColor(getResources().getColor(R.color.text_change));
                        txt_duo.setTextColor(getResources().getColor(R.color.text_change));
                        txt_squad.setTextColor(getResources().getColor(R.color.colorPrimary));
                        txt_mid.setTextColor(getResources().getColor(R.color.text_change));
                        txt_emulator.setTextColor(getResources().getColor(R.color.text_change));
                        txt_weapon.setTextColor(getResources().getColor(R.color.text_change));
                        txt_sanhok.setTextColor(getResources().getColor(R.color.text_change));
                        txt_vikendi.setTextColor(getResources().getColor(R.color.text_change));
                    }
                });

                RelativeLayout R_Midnight = (RelativeLayout) view.findViewById(R.id.R_Midnight);
                R_Midnight.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // "4tpe" goes through GetMidnightList, so its reply is shown by
                        // MidnightList.
                        clickedPosition = "4tpe";
                        progressDialog = ProgressDialog.show(context, "", "Please wait....", true);
                        new GetMidnightList().execute();
                        txt_solo.setTextColor(getResources().getColor(R.color.text_change));
                        txt_duo.setTextColor(getResources().getColor(R.color.text_change));
                        txt_squad.setTextColor(getResources().getColor(R.color.text_change));
                        txt_mid.setTextColor(getResources().getColor(R.color.colorPrimary));
                        txt_emulator.setTextColor(getResources().getColor(R.color.text_change));
                        txt_weapon.setTextColor(getResources().getColor(R.color.text_change));
                        txt_sanhok.setTextColor(getResources().getColor(R.color.text_change));
                        txt_vikendi.setTextColor(getResources().getColor(R.color.text_change));
                    }
                });
            } else if (p == 1) {
                // Resets the page-0 labels, so this relies on page 0 having been instantiated
                // first; otherwise those fields are still null here.
                txt_solo.setTextColor(getResources().getColor(R.color.text_change));
                txt_duo.setTextColor(getResources().getColor(R.color.text_change));
                txt_squad.setTextColor(getResources().getColor(R.color.text_change));
                txt_mid.setTextColor(getResources().getColor(R.color.text_change));
                txt_emulator = (TextView) view.findViewById(R.id.txt_emulator);
                txt_weapon = (TextView) view.findViewById(R.id.txt_weapon);
                txt_sanhok = (TextView) view.findViewById(R.id.txt_sanhok);
                txt_vikendi = (TextView) view.findViewById(R.id.txt_vikendi);

                // Looked up in the whole container rather than in this page's view; this works
                // because the page was already added above and, as long as no other page uses the
                // same id, the search finds this page's tile.
                RelativeLayout R_Emulator = container.findViewById(R.id.R_Emulator);
                R_Emulator.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        clickedPosition = "5tpe";
                        progressDialog = ProgressDialog.show(context, "", "Please wait....", true);
                        new GetEmulatorList().execute();
                        txt_emulator.setTextColor(getResources().getColor(R.color.colorPrimary));
                        txt_weapon.setTextColor(getResources().getColor(R.color.text_change));
                        txt_sanhok.setTextColor(getResources().getColor(R.color.text_change));
                        txt_vikendi.setTextColor(getResources().getColor(R.color.text_change));
                        txt_solo.setTextColor(getResources().getColor(R.color.text_change));
                        txt_duo.setTextColor(getResources().getColor(R.color.text_change));
                        txt_squad.setTextColor(getResources().getColor(R.color.text_change));
                        txt_mid.setTextColor(getResources().getColor(R.color.text_change));
                    }
                });

                RelativeLayout R_Weapon = container.findViewById(R.id.R_Weapon);
                R_Weapon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // "6tpe" is stored, but GetAllWeaponsList1 sends its own fixed map_id and
                        // does not read clickedPosition.
                        clickedPosition = "6tpe";
                        progressDialog = ProgressDialog.show(context, "", "Please wait....", true);
                        new GetAllWeaponsList1().execute();
                        txt_emulator.setTextColor(getResources().getColor(R.color.text_change));
                        txt_weapon.setTextColor(getResources().getColor(R.color.colorPrimary));
                        txt_sanhok.setTextColor(getResources().getColor(R.color.text_change));
                        txt_vikendi.setTextColor(getResources().getColor(R.color.text_change));
                        txt_solo.setTextColor(getResources().getColor(R.color.text_change));
                        txt_duo.setTextColor(getResources().getColor(R.color.text_change));
                        txt_squad.setTextColor(getResources().getColor(R.color.text_change));
                        txt_mid.setTextColor(getResources().getColor(R.color.text_change));
                    }
                });

                RelativeLayout R_Sanhok = container.findViewById(R.id.R_Sanhok);
                R_Sanhok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // "7tpe" and "8tpe" go through GetSanhok and GetVikendi, whose replies are
                        // shown by AllWeapons2 and AllWeapons3.
                        clickedPosition = "7tpe";
                        progressDialog = ProgressDialog.show(context, "", "Please wait....", true);
                        new GetSanhok().execute();
                        txt_emulator.setTextColor(getResources().getColor(R.color.text_change));
                        txt_weapon.setTextColor(getResources().getColor(R.color.text_change));
                        txt_sanhok.setTextColor(getResources().getColor(R.color.colorPrimary));
                        txt_vikendi.setTextColor(getResources().getColor(R.color.text_change));
                        txt_solo.setTextColor(getResources().getColor(R.color.text_change));
                        txt_duo.setTextColor(getResources().getColor(R.color.text_change));
                        txt_squad.setTextColor(getResources().getColor(R.color.text_change));
                        txt_mid.setTextColor(getResources().getColor(R.color.text_change));
                    }
                });

                RelativeLayout R_Vikendi = container.findViewById(R.id.R_Vikendi);
                R_Vikendi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        clickedPosition = "8tpe";
                        progressDialog = ProgressDialog.show(context, "", "Please wait....", true);
                        new GetVikendi().execute();
                        txt_emulator.setTextColor(getResources().getColor(R.color.text_change));
                        txt_weapon.setTextColor(getResources().getColor(R.color.text_change));
                        txt_sanhok.setTextColor(getResources().getColor(R.color.text_change));
                        txt_vikendi.setTextColor(getResources().getColor(R.color.colorPrimary));
                        txt_solo.setTextColor(getResources().getColor(R.color.text_change));
                        txt_duo.setTextColor(getResources().getColor(R.color.text_change));
                        txt_squad.setTextColor(getResources().getColor(R.color.text_change));
                        txt_mid.setTextColor(getResources().getColor(R.color.text_change));
                    }
                });
            }
            return view;
        }

        @Override
        public int getCount() {
            // Two pages with the current layouts; addBottomDots sizes the dots from the same
            // length.
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the view that instantiateItem added; the label fields set for that page keep
            // pointing at the removed views until it is instantiated again.
            container.removeView(view);
        }
    }

    /**
     * Loads the upcoming matches for the stored mobile number. progressDialog must be showing
     * before execute(), because onPostExecute and onCancelled dismiss it.
     */
    public class GetGamesList extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {

            HttpClient client = new HttpClient();
            try {
                // Posts only the username field, from pref, to Utility.getAllGames().
                PostMethod post = new PostMethod(Utility.getAllGames());

                Part[] parts = {
                        new StringPart("username", pref.getMobileNo()),
                };

                System.out.println("parts :" + parts.toString());
                Log.i("Parts", parts.toString());
                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
                int response = 0;

                try {
                    // Any HTTP code is accepted; only an IOException from the call itself returns
                    // null at once.
                    response = client.executeMethod(post);

                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }

                System.out.println("Response : " + response);

                respRegData = post.getResponseBodyAsString();
                System.out.println("response data after otp " + respRegData);

                return respRegData;

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Unlike the filter tasks, it has no case for "4" and no error toast: a null or non-JSON
         * result is only logged, leaving the list and empty-state views unchanged with the spinner
         * gone.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Log.e("Response", "" + result);

            try {
                JSONObject json = new JSONObject(result);
                String status = json.optString("status");
                String statusMsg = json.optString("status_message");

                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);

                switch (status) {
                    case "0":
                        Toast.makeText(getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        Toast.makeText(getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Intent i = new Intent(getActivity(), Blocked.class);
                        startActivity(i);
                        break;
                    case "3":
                        // MatchesList appends to the lists created in onCreateView.
                        MatchesList(result);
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

    /**
     * The filter tiles' request, shaped like GetAllWeaponsList1: posts the stored mobile number
     * and the tapped tile's tag as map_id, and hands a status "3" reply to showList. Each tile's
     * task below only names the list method that shows the reply.
     */
    public abstract class GetFilterList extends AsyncTask<String, Void, String> {

        /**
         * Read when the task is created, right after the tap set clickedPosition, so a later tap
         * cannot change what this request asks for.
         */
        final String map_id = clickedPosition;

        /**
         * Called on the main thread from onPostExecute with the raw body when status is "3"; each
         * implementation parses it into the lists and attaches an adapter.
         */
        abstract void showList(String result);

        @Override
        protected String doInBackground(String... urls) {

            HttpClient client = new HttpClient();
            try {
                // Same URL as GetAllWeaponsList1; only the map_id part differs.
                PostMethod send_postreq = new PostMethod(Utility.getFilterList());

                Part[] filterdata = {
                        new StringPart("username", pref.getMobileNo()),
                        new StringPart("map_id", map_id),
                };

                System.out.println("parts :" + filterdata.toString());
                Log.i("Parts", filterdata.toString());
                send_postreq.setRequestEntity(new MultipartRequestEntity(filterdata, send_postreq.getParams()));
                int response = 0;

                try {
                    // An IOException here returns null, which onPostExecute turns into the generic
                    // error toast.
                    response = client.executeMethod(send_postreq);

                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }

                System.out.println("Response : " + response);

                respRegData = send_postreq.getResponseBodyAsString();
                System.out.println("response data after otp " + respRegData);

                return respRegData;

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before parsing, so a failing reply still clears the spinner.
            progressDialog.dismiss();
            Log.e("Response", "" + result);

            try {
                JSONObject json = new JSONObject(result);
                String status = json.optString("status");
                String statusMsg = json.optString("status_message");

                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);

                // Example: "2" opens Blocked, "4" hides the list and shows linear_butn, and "3"
                // goes to showList, so the subclass decides which method fills the lists.
                switch (status) {
                    case "0":
                        Toast.makeText(getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        Toast.makeText(getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Intent i = new Intent(getActivity(), Blocked.class);
                        startActivity(i);
                        break;
                    case "3":
                        showList(result);
                        break;
                    case "4":
                        list_games.setVisibility(View.GONE);
                        linear_butn.setVisibility(View.VISIBLE);
                        break;
                }
            } catch (Exception e) {
                // A null or non-JSON body ends here with the generic error toast; the list views
                // are left as they were.
                e.printStackTrace();
                Toast.makeText(context, Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
            progressDialog.dismiss();
        }
    }

    /**
     * Solo, Duo and Squad ("1tpe", "2tpe", "3tpe").
     */
    public class GetSoloList extends GetFilterList {
        @Override
        void showList(String result) {
            // One method serves three tiles, so their results are parsed and drawn the same way
            // and only the map_id sent differs.
            SoloList(result);
        }
    }

    /**
     * Midnight ("4tpe").
     */
    public class GetMidnightList extends GetFilterList {
        @Override
        void showList(String result) {
            MidnightList(result);
        }
    }

    /**
     * Emulator ("5tpe").
     */
    public class GetEmulatorList extends GetFilterList {
        @Override
        void showList(String result) {
            EmulatorList(result);
        }
    }

    /**
     * Sanhok ("7tpe").
     */
    public class GetSanhok extends GetFilterList {
        @Override
        void showList(String result) {
            // AllWeapons2 and AllWeapons3 both attach CustomAdapterAllWeapons3, so GetSanhok and
            // GetVikendi results render the same way.
            AllWeapons2(result);
        }
    }

    /**
     * Vikendi ("8tpe").
     */
    public class GetVikendi extends GetFilterList {
        @Override
        void showList(String result) {
            AllWeapons3(result);
        }
    }

    /**
     * Add a Friend: the same join request as userStatus, for the friend's id (encrypted) and mobile
     * number on the stored match id. The reply is handled by userStatus's onPostExecute.
     */
    public class userStatus1 extends userStatus {

        @Override
        protected String doInBackground(String... uri) {
            HttpClient client = new HttpClient();
            try {
                PostMethod post = new PostMethod(Utility.apiStatusSend());

                MCrypt mcrypt = new MCrypt();
                // edit_id is read here on the background thread and passed through the same
                // encrypt and hex steps as the join id; edit_mobileno is sent as typed, possibly
                // empty.
                String encrypted = MCrypt.bytesToHex(mcrypt.encrypt(edit_id.getText().toString()));

                System.out.println("encrypted ==" + encrypted);

                // The same four fields as userStatus, but mobileno carries the friend's number
                // instead of an empty string.
                Part[] parts = {
                        new StringPart("username", pref.getMobileNo()),
                        new StringPart("match_user", encrypted),
                        new StringPart("mobileno", edit_mobileno.getText().toString()),
                        new StringPart("match_id", pref.getMID()),
                };

                System.out.println(" pref.getMID() ==" + pref.getMID());
                System.out.println("parts :" + parts.toString());
                Log.i("Parts", parts.toString());
                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
                int status = 0;
                try {
                    status = client.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                System.out.println("Response : " + status);
                respRegData = post.getResponseBodyAsString();
                System.out.println("response data after otp " + respRegData);

                return respRegData;

            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Reached after any exception, HttpException included, since the one catch above takes
            // everything; the inherited onPostExecute turns this null into the generic error
            // toast.
            return null;
        }
    }
}
