/*
 * Shows a banner slider above a list of live matches, with both filled from the server once a
 * connectivity check passes. onCreateView creates empty lists and starts two background tasks:
 * GetBannerList sends a GET and GetGamesList sends a multipart POST, each carrying the stored
 * mobile number. Their onPostExecute methods run on the UI thread and branch on the JSON "status"
 * field. On "3", getHomeBannersDataData adds slides, and MatchesList appends each match to
 * seventeen parallel ArrayLists that share one index; CustomAdapter reads those lists by row
 * position. onStart and onStop start and stop the slider's auto-cycling.
 */
package lanrania.com.gamepay.fragment;

import lanrania.com.gamepay.Blocked;
import lanrania.com.gamepay.LiveInfoDetails;
import lanrania.com.gamepay.NoInternetConn;
import lanrania.com.gamepay.PreferenceUtils;
import lanrania.com.gamepay.R;
import lanrania.com.gamepay.Utility;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.squareup.picasso.Transformation;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Is registered as the slider's page-change listener in onCreateView; its slider-click and scroll
 * callbacks are empty bodies that the two interfaces require.
 */
public class InPlay extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    ListView list_games;
    /**
     * Raw body of the last response, written by both tasks' doInBackground, so it holds whichever
     * request finished last.
     */
    String respRegData;
    PreferenceUtils pref;
    Context context;

    ProgressDialog progressDialog;
    /**
     * Parallel lists: index i of every list describes the same match. Each pass of MatchesList's
     * loop appends to all seventeen together, because optString returns "" for a missing key
     * instead of throwing, so their sizes stay equal.
     */
    ArrayList<String> m_id, m_name, m_paidtype, m_price, m_winprize, m_perkill, m_users, m_version,
            m_type, m_map, m_image, m_status, m_date, m_time, m_video
            , m_joinuser, m_registered;

    SliderLayout sliderLayout;
    /**
     * slide_id and slide_title are both filled from "banner_name", so at matching indexes they
     * hold the same strings.
     */
    ArrayList<String> slide_id, slide_title, slide_image;
    /**
     * Keyed by banner name, so two banners with the same name collapse into one entry and the
     * later one wins.
     */
    HashMap<String, slide> Hash_file_maps;
    ImageView addimage1;

    ScrollView game_scrollView;
    LinearLayout linear_games;
    /**
     * Replaced with a new list on each getHomeBannersDataData call, so it holds only the latest
     * banner response.
     */
    List<slide> bannersList;
    AVLoadingIndicatorView avi;

    public static InPlay newInstance() {

        InPlay fragment = new InPlay();
        return fragment;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, ViewGroup root,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View view = inflater.inflate(R.layout.fragment_inplay, root, false);


        pref = new PreferenceUtils(getActivity());
        context = getActivity();
        // This dialog is replaced by the one shown for the games request below, and that one is
        // the dialog GetGamesList dismisses.
        progressDialog = new ProgressDialog(context);


        avi = (AVLoadingIndicatorView) view.findViewById(R.id.avi);


        slide_id = new ArrayList<>();
        slide_title = new ArrayList<>();
        slide_image = new ArrayList<>();

        Hash_file_maps = new HashMap<>();
        sliderLayout = (SliderLayout) view.findViewById(R.id.slider);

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
        m_video = new ArrayList<String>();
        m_joinuser = new ArrayList<String>();
        m_registered = new ArrayList<String>();

        list_games = (ListView) view.findViewById(R.id.list_games);
        game_scrollView = (ScrollView) view.findViewById(R.id.game_scrollView);
        linear_games = (LinearLayout) view.findViewById(R.id.linear_games);
        // Each request checks connectivity on its own, so when offline both else branches run and
        // NoInternetConn is started once per request.
        if (checkInternetConnection()) {
            new GetBannerList().execute();

        } else {
            Intent intent = new Intent(getActivity(), NoInternetConn.class);
            startActivity(intent);
        }
        if (checkInternetConnection()) {
            // Only the games request shows this dialog; the banner request runs without one.
            progressDialog = ProgressDialog.show(context, "", "Please wait....", true);
            new GetGamesList().execute();

        } else {
            Intent intent = new Intent(getActivity(), NoInternetConn.class);
            startActivity(intent);

        }
        // Configuring the slider after execute() still comes before any slide is added, because
        // onPostExecute is posted to the main thread and cannot run until onCreateView returns.
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Time in milliseconds that each page stays up during auto-cycling.
        sliderLayout.setDuration(3000);
        sliderLayout.addOnPageChangeListener(this);

        return view;
    }


    /**
     * Adds one TextSliderView per map entry, using the banner name as description and as the
     * bundle's "extra" value and slide_image as the picture. HashMap iteration order is
     * unspecified, so these slides need not follow server order. New slides are added after any
     * slides the layout already holds.
     */
    private void addSliderImage() {
        for (String name : Hash_file_maps.keySet()) {
            slide slides = Hash_file_maps.get(name);

            TextSliderView textSliderView = new TextSliderView(getActivity());
            textSliderView.description(name).image(slides.slide_image).setScaleType(BaseSliderView.ScaleType.Fit);

            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", name);

            sliderLayout.addSlider(textSliderView);
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // Auto-cycling starts again each time the fragment comes back from onStop.
        sliderLayout.startAutoCycle();
    }

    @Override
    public void onStop() {
        // Auto-cycling is stopped when the fragment stops; onStart starts it again.
        sliderLayout.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        // Only logs the newly selected page index.
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Posts the username (the stored mobile number) as one multipart string part to
     * Utility.getAllLives(), then handles the reply on the UI thread.
     */
    public class GetGamesList extends AsyncTask<String, Void, String> {

        String server_response;

        @Override
        protected String doInBackground(String... arg0) {
            HttpClient httpclient = new HttpClient();
            PostMethod post = null;
            try {

                post = new PostMethod(Utility.getAllLives());
                Part[] parts = {
                        new StringPart("username", pref.getMobileNo()),
                };
                System.out.println("parts :" + parts.toString());
                Log.i("Parts", parts.toString());
                post.setRequestEntity(
                        new MultipartRequestEntity(parts, post.getParams())
                );
                int respnocode = 0;
                try {
                    // On an IOException no body is read, and onPostExecute receives null.
                    respnocode = httpclient.executeMethod(post);

                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                System.out.println("Response : " + respnocode);
                // The body is read whatever status code came back, so an error page is still
                // handed to onPostExecute and fails JSON parsing there.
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
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // The fragment has left its activity (screen left or rotated): the dialog's window is
            // gone and getActivity() is null, so nothing is shown.
            if (getActivity() == null) {
                return;
            }
            // Dismissing before parsing closes the dialog on every status and also when parsing
            // throws.
            progressDialog.dismiss();
            Log.e("Response", "" + response);
            try {

                // A null response makes the JSONObject constructor throw. The catch then shows the
                // error message and stops the loading indicator.
                JSONObject jsinnnerroo = new JSONObject(response);
                // optString yields "" when "status" is absent; "" matches no case, so nothing is
                // shown and the loading indicator keeps running.
                String status = jsinnnerroo.optString("status");
                String statusMsg = jsinnnerroo.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);
                // "0" and "1" toast the server message, "2" opens the Blocked screen, and "3"
                // passes the whole body to MatchesList, which parses it again to read the array.
                switch (status) {

                    case "0":
                        Toast.makeText(getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        Toast.makeText(getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;

                    case "2":
                        Intent intent5 = new Intent(getActivity(), Blocked.class);
                        startActivity(intent5);
                        break;


                    case "3":
                        MatchesList(response);
                        break;
                }


            } catch (Exception ae) {
                ae.printStackTrace();
                Toast.makeText(getActivity(), Utility.str_error_msg, Toast.LENGTH_SHORT).show();
                stopAnim();
            }
        }

        /**
         * Dismisses the dialog on the path where the task is cancelled and onPostExecute does not
         * run.
         */
        @Override
        protected void onCancelled() {
            progressDialog.dismiss();
        }


    }

    //    this is for the binding of data's
    private void MatchesList(String response) {
        // getJSONArray throws when "status_message" is not an array; the catch only logs it, and
        // the size check below still runs. Lists are appended to, not cleared, so a second call
        // keeps earlier rows. Example: an array of two match objects leaves m_id with size 2, and
        // a two-row adapter is set.
        try {

            JSONObject jsonObj = new JSONObject(response);
            String status = jsonObj.optString("status");
            String statusMsg = jsonObj.optString("status_message");
            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);
            JSONArray jsonArray_main = jsonObj.getJSONArray("status_message");
            if (jsonArray_main.length() > 0) {
                for (int i = 0; i < jsonArray_main.length(); i++) {

                    JSONObject o_inner = jsonArray_main.getJSONObject(i);

                    m_id.add(o_inner.optString("match_id"));
                    m_name.add(o_inner.optString("match_name"));
                    m_paidtype.add(o_inner.optString("match_paid_type"));
                    m_price.add(o_inner.optString("match_price"));
                    m_winprize.add(o_inner.optString("match_win_price"));
                    m_perkill.add(o_inner.optString("match_per_kill"));
                    m_users.add(o_inner.optString("match_users"));
                    m_version.add(o_inner.optString("version_name"));
                    m_type.add(o_inner.optString("type_name"));
                    m_map.add(o_inner.optString("map_name"));
                    m_image.add(o_inner.optString("mimage"));
                    m_status.add(o_inner.optString("inplay_status"));
                    m_date.add(o_inner.optString("matchdate"));
                    m_time.add(o_inner.optString("matchtime"));
                    m_video.add(o_inner.optString("match_video"));
                    m_joinuser.add(o_inner.optString("join_users"));
                    m_registered.add(o_inner.optString("registered"));
                }
            } else {
                linear_games.setVisibility(View.VISIBLE);
                game_scrollView.setVisibility(View.GONE);
                avi.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This size decides the outcome, so if element 2 of 3 is not an object, getJSONObject
        // throws and the one row already appended is still shown.
        if (m_id.size() == 0) {

            // Empty state: the message layout replaces the list's scroll view and the indicator is
            // hidden.
            linear_games.setVisibility(View.VISIBLE);
            game_scrollView.setVisibility(View.GONE);
            avi.setVisibility(View.GONE);

        } else {
            // The adapter stores these same list objects, so later appends to the fragment's lists
            // change what it reports.
            list_games.setAdapter(new CustomAdapter(this, m_id, m_name, m_paidtype, m_price,
                    m_winprize, m_perkill, m_users, m_version, m_type, m_map,
                    m_image, m_status, m_date, m_time, m_video, m_joinuser, m_registered));
            stopAnim();
        }
    }


    //    this is for the check the network status
    public boolean checkInternetConnection() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null on devices without that network type, which is why each
        // result is null-checked. A network that is still connecting also counts as connected.
        // getActivity() above must be non-null, which holds when called from onCreateView.
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Check for network connections
        if (mobileInfo != null && mobileInfo.isConnectedOrConnecting()) {
            Log.v("TAG","Mobile Internet connected");
            return true;
        } else if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
            Log.v("TAG","Wifi Internet connected");
            return true;
        } else {
            // not connected to the internet
            return false;
        }
    }



    /**
     * setCancelable(false) blocks back-press dismissal, so the OK button is the only way to close
     * the dialog.
     */
    public void ShowMessage(String Message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder
                .setMessage(Message)
                .setCancelable(false)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        dialog.cancel();

                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

    }


/// this is the animation of the progress bar

    void startAnim() {
        avi.show();
    }

    /**
     * Called when rows are bound and when a games response fails to parse.
     */
    void stopAnim() {
        avi.hide();
    }


    /**
     * Implements ListAdapter directly, and its observer methods store nothing, so the ListView is
     * never told about data changes after setAdapter; MatchesList sets a new adapter instead.
     */
    public class CustomAdapter implements ListAdapter {
        private LayoutInflater inflater = null;
        ArrayList<String> m_id, m_name, m_paidtype, m_price, m_winprize, m_perkill, m_users, m_version,
                m_type, m_map, m_image, m_status, m_date, m_time, m_video, m_joinuser, m_registered;

        public CustomAdapter(InPlay spectate,
                             ArrayList<String> m_id,
                             ArrayList<String> m_name,
                             ArrayList<String> m_paidtype,
                             ArrayList<String> m_price,
                             ArrayList<String> m_winprize,
                             ArrayList<String> m_perkill,
                             ArrayList<String> m_users,
                             ArrayList<String> m_version,
                             ArrayList<String> m_type,
                             ArrayList<String> m_map,
                             ArrayList<String> m_image,
                             ArrayList<String> m_status,
                             ArrayList<String> m_date,
                             ArrayList<String> m_time,
                             ArrayList<String> m_video,
                             ArrayList<String> m_joinuser,
                             ArrayList<String> m_registered) {

            this.m_id = m_id;
            this.m_name = m_name;
            this.m_paidtype = m_paidtype;
            this.m_price = m_price;
            this.m_winprize = m_winprize;
            this.m_perkill = m_perkill;
            this.m_users = m_users;
            this.m_version = m_version;
            this.m_type = m_type;
            this.m_map = m_map;
            this.m_image = m_image;
            this.m_status = m_status;
            this.m_date = m_date;
            this.m_time = m_time;
            this.m_video = m_video;
            this.m_joinuser = m_joinuser;
            this.m_registered = m_registered;

            // Needs the fragment attached; MatchesList only runs after onPostExecute has checked
            // getActivity() for null.
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            System.out.println("M_ID is " + this.m_id);

        }


        @Override
        public int getCount() {
            System.out.println("in custom adapter -trading.length :" + this.m_id.size());
            // The row count comes from m_id alone; getView indexes every other list by the same
            // position, so they must be at least this long.
            return m_id.size();
        }


        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the match data, and getItemId does the same.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Each call inflates a fresh row and ignores convertView. The holder is local and not
            // saved as a tag, so its views are looked up on every call.
            final Holder holder = new Holder();
            View rowView;
            // With a null parent, the layout params of custom_live's root are not resolved against
            // the ListView.
            rowView = inflater.inflate(R.layout.custom_live, null);


            holder.txt_title = (TextView) rowView.findViewById(R.id.txt_title);
            holder.txt_date = (TextView) rowView.findViewById(R.id.txt_date);
            holder.txt_time = (TextView) rowView.findViewById(R.id.txt_time);
            holder.txt_winprize_amount = (TextView) rowView.findViewById(R.id.txt_winprize_amount);
            holder.txt_perkill_no = (TextView) rowView.findViewById(R.id.txt_perkill_no);
            holder.txt_entry_fee = (TextView) rowView.findViewById(R.id.txt_entry_fee);
            holder.txt_typename = (TextView) rowView.findViewById(R.id.txt_typename);
            holder.txt_version_name = (TextView) rowView.findViewById(R.id.txt_version_name);
            holder.txt_mapname = (TextView) rowView.findViewById(R.id.txt_mapname);
            holder.img_gift = (ImageView) rowView.findViewById(R.id.img_gift);
            holder.btn_spectate = (Button) rowView.findViewById(R.id.btn_spectate);
            // The listener captures the final position. An empty video URL shows a toast; any
            // other value is opened with ACTION_VIEW by whatever app handles that URI.
            holder.btn_spectate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (m_video.get(position).isEmpty()) {
                        Toast.makeText(getActivity(), "No video available", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(m_video.get(position))));
                    }
                }
            });
            holder.R_Main = (RelativeLayout) rowView.findViewById(R.id.R_Main);
            // A tap anywhere on the row opens LiveInfoDetails, passing the match id as "mid" and
            // the video URL as "spectate".
            holder.R_Main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LiveInfoDetails.class);
                    intent.putExtra("mid", m_id.get(position));
                    intent.putExtra("spectate", m_video.get(position));
                    startActivity(intent);
                }
            });
            holder.txt_title.setText(m_name.get(position));
            holder.txt_date.setText(m_date.get(position));
            holder.txt_time.setText(m_time.get(position));
            holder.txt_winprize_amount.setText(m_winprize.get(position));
            holder.txt_perkill_no.setText(m_perkill.get(position));
            holder.txt_entry_fee.setText(m_price.get(position));
            holder.txt_typename.setText(m_type.get(position));
            holder.txt_version_name.setText(m_version.get(position));
            holder.txt_mapname.setText(m_map.get(position));
            // The gift icon is hidden only for the exact string "0". Any other value shows it,
            // including "" when "registered" was missing from the JSON.
            if (m_registered.get(position).equals("0")) {
                holder.img_gift.setVisibility(View.GONE);
            } else {
                holder.img_gift.setVisibility(View.VISIBLE);
            }




            // The tag holds the row's position, not the holder.
            rowView.setTag(position);

            return rowView;
        }


        @Override
        public int getViewTypeCount() {
            System.out.println("in custom adapter -cropCategoryName1.size :" + m_id.size());
            // Returns the row count, while getItemViewType always returns 0.
            return m_id.size();
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver arg0) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver arg0) {
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int arg0) {
            // Because every position is reported disabled, taps reach the row only through the
            // click listeners set on R_Main and btn_spectate in getView.
            return false;
        }

        public class Holder {
            RelativeLayout R_Main;
            TextView txt_title, txt_date, txt_time, txt_winprize_amount, txt_perkill_no, txt_entry_fee, txt_typename, txt_version_name, txt_mapname;
            Button btn_spectate;
            ImageView img_gift;
        }
    }

    // gettiug all banners
    public class GetBannerList extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... arg0) {
            HttpClient httpclient = new HttpClient();
            GetMethod get = null;
            try {

                get = new GetMethod(Utility.getBanners() + "?username=" + pref.getMobileNo());
                int respnocode = 0;
                try {
                    // If this throws, respnocode stays 0; it is only printed, and the body is
                    // still read below.
                    respnocode = httpclient.executeMethod(get);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println("Response : " + respnocode);
                respRegData = get.getResponseBodyAsString();
                System.out.println("response data after otp " + get.getResponseBodyAsString());

                return respRegData;

            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.e("Response", "" + response);
            try {

                JSONObject jsinnnerroo = new JSONObject(response);
                String status = jsinnnerroo.optString("status");
                String statusMsg = jsinnnerroo.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);
                // Case "3" passes statusMsg, which for an array value is that array's JSON text,
                // and getHomeBannersDataData parses it again. "0", "1" and "4" only toast the
                // message.
                switch (status) {

                    case "0":
                        Toast.makeText(getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        Toast.makeText(getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;

                    case "2":
                        Intent intent5 = new Intent(getActivity(), Blocked.class);
                        startActivity(intent5);
                        break;


                    case "3":
                        getHomeBannersDataData(statusMsg);
                        break;

                    case "4":
                        Toast.makeText(getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                }


            } catch (Exception ae) {
                ae.printStackTrace();
            }
        }


    }

    /**
     * Adds a slide for each array element directly, then also records each one in Hash_file_maps
     * and calls addSliderImage, which adds one more slide for each distinct name. An empty string
     * skips everything.
     */
    private void getBannerResult(String jsonResult) {
        if (!jsonResult.isEmpty()) {
            try {

                JSONArray jsonResponse = new JSONArray(jsonResult);

                for (int i = 0; i < jsonResponse.length(); i++) {

                    JSONObject jsonSlide = jsonResponse.getJSONObject(i);

                    slide_id.add(jsonSlide.optString("banner_name"));
                    slide_title.add(jsonSlide.optString("banner_name"));
                    slide_image.add(jsonSlide.optString("banner_image"));

                    TextSliderView textSliderView = new TextSliderView(getActivity());
                    textSliderView.description(jsonSlide.optString("banner_name")).image(jsonSlide.optString("banner_image")).setScaleType(BaseSliderView.ScaleType.Fit);
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle()
                            .putString("extra", jsonSlide.optString("banner_name"));

                    sliderLayout.addSlider(textSliderView);

                    System.out.println("slide_image  List  ------" + slide_image);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (int s = 0; s < slide_title.size(); s++) {
                Hash_file_maps.put(slide_title.get(s), new slide(slide_id.get(s), slide_image.get(s)));
            }

            addSliderImage();
        }
    }

    /**
     * Holds a banner's name (in slide_id) and its image URL. It is an inner class, so each
     * instance keeps a reference to the fragment.
     */
    public class slide {

        String slide_id, slide_image;

        public slide(String slide_id, String slide_image) {
            this.slide_id = slide_id;
            this.slide_image = slide_image;
        }
    }

    /**
     * Fetches the banner JSON in doInBackground and appends to the slide lists there. Then, on the
     * UI thread, onPostExecute fills Hash_file_maps and calls addSliderImage; the result string is
     * always null and is not read.
     */
    class Imagelists extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... arg0) {
            String jsonResult = Utility.getJSONString(Utility.getBanners() + "?username=" + pref.getMobileNo());
            try {

                System.out.println("result==============" + " : " + jsonResult);

                JSONObject jsonObj = new JSONObject(jsonResult);
                String status = jsonObj.optString("status");
                String statusMsg = jsonObj.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);
                JSONArray jsonResponse = jsonObj.getJSONArray("status_message");
                if (jsonResponse.length() > 0) {
                    for (int i = 0; i < jsonResponse.length(); i++) {

                        JSONObject jsonSlide = jsonResponse.getJSONObject(i);

                        slide_id.add(jsonSlide.optString("banner_name"));
                        slide_title.add(jsonSlide.optString("banner_name"));
                        slide_image.add(jsonSlide.optString("banner_image"));
                        System.out.println("slide_image  List  ------" + slide_image);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(String imgresponse) {
            super.onPostExecute(imgresponse);


            for (int s = 0; s < slide_title.size(); s++) {
                Hash_file_maps.put(slide_title.get(s), new slide(slide_id.get(s), slide_image.get(s)));
            }

            addSliderImage();


        }
    }
    /**
     * Picasso transformation that draws the source into a circle with a white ring. The canvas is
     * borderwidth pixels larger in each dimension. Example: a 100x80 source gives a 105x85 canvas,
     * radius 42.5, center (52, 42) after integer division, and a ring of radius 42.5 - 2 = 40.5.
     */
    public class ImageTrans_CircleTransform implements Transformation {
        int borderwidth = 5;

        @Override
        public Bitmap transform(Bitmap source) {
            // A null or recycled source cannot be drawn, so null is returned.
            if (source == null || source.isRecycled()) {
                return null;
            }

            final int width = source.getWidth() + borderwidth;
            final int height = source.getHeight() + borderwidth;

            Bitmap canvasBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            // CLAMP repeats the edge pixels across the extra borderwidth area beyond the source's
            // size.
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);

            Canvas canvas = new Canvas(canvasBitmap);
            float radius = width > height ? ((float) height) / 2f
                    : ((float) width) / 2f;
            canvas.drawCircle(width / 2, height / 2, radius, paint);
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            // getResources() needs the fragment to be attached when Picasso runs this.
            paint.setColor(getResources().getColor(R.color.white));  //white color
            paint.setStrokeWidth(borderwidth);
            canvas.drawCircle(width / 2, height / 2, radius - borderwidth / 2, paint); // innner circle
            // Picasso expects transform to recycle its input when it returns a different bitmap;
            // canvasBitmap is always newly created, so the source is recycled every time.
            if (canvasBitmap != source) {
                source.recycle();
            }

            return canvasBitmap;
        }

        @Override
        public String key() {
            // Picasso uses this key in the cache key of transformed images.
            return "circle";
        }


    }

    /**
     * getString throws when an element lacks "banner_name" or "banner_image". Because slides are
     * added only after the whole list is built, one bad element means no slides are added at all.
     * Banners with an empty image URL are skipped, and each remaining slide carries its image URL
     * as the bundle's "extra".
     */
    private void getHomeBannersDataData(String jsonResult) {
        if (!jsonResult.isEmpty()) {

            try {
                bannersList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(jsonResult);

                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject explrObject = jsonArray.getJSONObject(index);
                    slide homeBannerData = new slide(explrObject.getString("banner_name"), explrObject.getString("banner_image"));
                    bannersList.add(homeBannerData);

                }

                if (bannersList.size() != 0) {
                    for (int i = 0; i < bannersList.size(); i++) {


                        if (!bannersList.get(i).slide_image.equals("")) {
                            // Uses the context captured in onCreateView rather than getActivity(),
                            // and the click listener set below is an empty body.
                            TextSliderView textSliderView = new TextSliderView(context);
                            textSliderView
                                    .description(bannersList.get(i).slide_id)
                                    .image(bannersList.get(i).slide_image)
                                    .setScaleType(BaseSliderView.ScaleType.Fit)
                                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                        @Override
                                        public void onSliderClick(BaseSliderView slider) {

                                        }
                                    });

                            textSliderView.bundle(new Bundle());
                            textSliderView.getBundle().putString("extra", bannersList.get(i).slide_image);

                            sliderLayout.addSlider(textSliderView);
                        }

                    }



                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Empty body required by OnSliderClickListener; the slides built here do not register this
     * fragment as their listener.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }
}
