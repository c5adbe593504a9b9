/*
 * Fetches the match results for the stored mobile number and shows them in a ListView.
 * onCreateView builds empty parallel lists and, if a mobile or Wi-Fi network is up, starts
 * GetGamesList, which posts the request off the main thread. Its onPostExecute reads the status
 * code and, for status "3", hands the body to MatchesResults, which fills the lists and binds them
 * to a CustomAdapter. Each row opens ResultsInfoDetails or the match video URL using the same
 * index in every list, so all lists must stay the same length and in step.
 */
package lanrania.com.gamepay.fragment;

import lanrania.com.gamepay.Blocked;
import lanrania.com.gamepay.NoInternetConn;
import lanrania.com.gamepay.PreferenceUtils;
import lanrania.com.gamepay.R;
import lanrania.com.gamepay.ResultsInfoDetails;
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

import com.squareup.picasso.Transformation;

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

public class Results extends Fragment {

    ListView list_games;
    PreferenceUtils pref;
    /**
     * Parallel lists: the entry at index i in every list belongs to the same match. MatchesResults
     * appends to all of them together, and CustomAdapter reads them by row position.
     */
    ArrayList<String> m_id, m_name, m_paidtype, m_price, m_winprize, m_perkill, m_users, m_version, m_type, m_map, m_image, m_status, m_date, m_time, m_video, m_note, m_joinusers, m_registered;
    /**
     * Replaced by the dialog from ProgressDialog.show before the request starts; onPostExecute and
     * onCancelled dismiss that instance.
     */
    ProgressDialog progressDialog;
    Context context;
    /**
     * Raw response body, written on the background thread in doInBackground.
     */
    String respRegData;
    LinearLayout linear_games;
    ScrollView game_scrollView;
    ImageView addimage1;

    /**
     * Creates the fragment with no arguments; all of its state is set up in onCreateView.
     */
    public static Results newInstance() {
        Results fragment = new Results();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_results,
                container, false);
        pref = new PreferenceUtils(getActivity());
        context = getActivity();
        progressDialog = new ProgressDialog(context);

        // Fresh lists on every view creation, so rows from an earlier view are not appended to
        // again.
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
        m_note = new ArrayList<String>();
        m_joinusers = new ArrayList<String>();
        m_registered = new ArrayList<String>();

        list_games = (ListView) view.findViewById(R.id.list_games);
        game_scrollView = (ScrollView) view.findViewById(R.id.game_scrollView);
        linear_games = (LinearLayout) view.findViewById(R.id.linear_games);

        // The request is sent only when a mobile or Wi-Fi network is up. Otherwise NoInternetConn
        // is opened and the list stays empty.
        if (checkInternetConnection()) {

            // Shown before execute so the dialog is up while the request runs; onPostExecute
            // dismisses it.
            progressDialog = ProgressDialog.show(context, "", "Please wait....", true);
            new GetGamesList().execute();
        } else {

            startActivity(new Intent(getActivity(), NoInternetConn.class));
        }


        return view;

    }



    /**
     * Picasso transformation that crops a bitmap to a circle and draws a white ring around it. The
     * output is borderwidth pixels larger on each axis than the source: a 100x80 source gives a
     * 105x85 bitmap, radius 85/2 = 42.5 and centre (52, 42) after integer division, and the ring
     * is stroked at radius 42.5 - 5/2 = 40.5 with width 5.
     */
    public class ImageTrans_CircleTransform implements Transformation {
        int borderwidth = 5;

        @Override
        public Bitmap transform(Bitmap source) {
            if (source == null || source.isRecycled()) {
                return null;
            }

            final int width = source.getWidth() + borderwidth;
            final int height = source.getHeight() + borderwidth;


            Bitmap bmOuput = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // CLAMP repeats the edge pixels, which fills the extra border area lying outside the
            // source.
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);

            Canvas canvas = new Canvas(bmOuput);

            // The Radius of the circle measures as half of the smaller side of the Image
            float radius = width > height ? height : width;
            radius /= 2;

            float centerX = width / 2;
            float centerY = height / 2;
            canvas.drawCircle(centerX, centerY, radius, paint);

            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            // getResources() comes from the enclosing fragment, so the fragment must be attached
            // when Picasso runs the transform.
            paint.setColor(getResources().getColor(R.color.white));
            paint.setStrokeWidth(borderwidth);
            canvas.drawCircle(centerX, centerY, radius - borderwidth / 2, paint);

            // Picasso expects a transformation to recycle its input when it returns a different
            // bitmap, as happens here.
            if (bmOuput != source) {
                source.recycle();
            }
            return bmOuput;
        }

        @Override
        public String key() {
            // Picasso adds this key to its cache key, so a transformed image is cached apart from
            // the plain one.
            return "circle";
        }
    }

    /**
     * Posts a multipart form with a single "username" field and returns the raw response body. It
     * returns null when sending the request or reading the body throws.
     */
    public class GetGamesList extends AsyncTask<String, Void, String> {

        String server_response;

        @Override
        protected String doInBackground(String... params) {


            HttpClient client = new HttpClient();

            try {

                // The endpoint URL comes from Utility; the only field sent is the stored mobile
                // number under the name "username".
                PostMethod post = new PostMethod(Utility.getAllResults());
                Part[] parts = new Part[1];

                StringPart username = new StringPart("username", pref.getMobileNo());

                parts[0] = username;
                System.out.println("parts :" + parts.toString());

                Log.i("Parts", parts.toString());
                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));

                int responseCode = 0;

                // On a failure here no body is read, and onPostExecute receives null.
                try {
                    responseCode = client.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                System.out.println("Response : " + responseCode);


                // The body is read once into the shared field and returned; an IOException while
                // reading it falls to the outer catch, which returns null.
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

            // The fragment has left its activity (screen left or rotated): the dialog's window is
            // gone and getActivity() is null, so nothing is shown.
            if (getActivity() == null) {
                return;
            }
            // Dismissed before parsing so every later path, including the error toast, runs with
            // the dialog closed.
            progressDialog.dismiss();
            Log.e("Response", "" + result);

            // A null or non-JSON result throws here and is caught below, which shows the error
            // message.
            try {
                JSONObject jsonObject = new JSONObject(result);

                String status = jsonObject.optString("status");
                // status_message holds a text message for statuses 0 and 1 and the match array for
                // status 3; optString gives a string in either case.
                String statusMsg = jsonObject.optString("status_message");

                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);

                // Statuses "0" and "1" only show the server's message, "2" opens the Blocked
                // screen and "3" carries the match list. Any other value shows nothing and leaves
                // the list empty.
                switch (status) {
                    case "0":

                        Toast.makeText(getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;

                    case "1":

                        Toast.makeText(getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;

                    case "2":

                        Intent intent = new Intent(getActivity(), Blocked.class);
                        startActivity(intent);
                        break;

                    case "3":

                        // Passes the whole body rather than the parsed object, so MatchesResults
                        // parses it a second time.
                        MatchesResults(result);

                        break;


                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {

            // Dismisses the dialog shown in onCreateView when the task is cancelled instead of
            // finishing.
            progressDialog.dismiss();
        }
    }

    /**
     * Appends up to 25 matches from the "status_message" array to the parallel lists. It then
     * binds them to a CustomAdapter or, if none were added, shows a toast and swaps the scroll
     * view for linear_games. A parse error stops the loop: entries already added stay and are
     * shown, and with none added the empty state appears.
     */
    private void MatchesResults(String result) {

        try {

            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.optString("status");
            String statusMsg = jsonObject.optString("status_message");

            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);

            // Here status_message must be an array; if it is a plain string, getJSONArray throws
            // and the catch below leads to the empty state.
            JSONArray array = jsonObject.getJSONArray("status_message");
            Log.d("=========length====",String.valueOf(array.length()));
            if (array.length() > 0) {



                // The loop still walks every element; indexes 25 and above fall into the empty
                // branch and are skipped.
                for (int i = 0; i < array.length(); i++) {

                    Log.d("=========length=1===",String.valueOf(i));
                    // Only the first 25 matches are listed
                    if(i>24){


                    }else{
                        Log.d("=========length=2===",String.valueOf(i));

                        JSONObject object = array.getJSONObject(i);

                        // optString yields an empty string for a missing key, so each list gets
                        // exactly one entry per match and the lists stay the same length.
                        String id = object.optString("match_id");
                        String name = object.optString("match_name");
                        String paidtype = object.optString("match_paid_type");
                        String price = object.optString("match_price");
                        String winprize = object.optString("match_win_price");
                        String perkill = object.optString("match_per_kill");
                        String users = object.optString("match_users");

                        String version = object.optString("version_name");
                        String type = object.optString("type_name");
                        String map = object.optString("map_name");
                        String image = object.optString("mimage");
                        String status1 = object.optString("inplay_status");
                        String date = object.optString("matchdate");
                        String time = object.optString("matchtime");
                        String video = object.optString("match_video");
                        String notes = object.optString("match_note");
                        String joinusers = object.optString("join_users");
                        String registered = object.optString("registered");


                        m_id.add(id);
                        m_name.add(name);
                        m_paidtype.add(paidtype);
                        m_price.add(price);
                        m_winprize.add(winprize);
                        m_perkill.add(perkill);
                        m_users.add(users);

                        m_version.add(version);
                        m_type.add(type);
                        m_map.add(map);
                        m_image.add(image);
                        m_status.add(status1);
                        m_date.add(date);
                        m_time.add(time);
                        m_video.add(video);
                        m_note.add(notes);
                        m_joinusers.add(joinusers);
                        m_registered.add(registered);


                    }


                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checked after the catch so that a failed parse still reaches one of the two outcomes.
        if (m_id.size() == 0) {

            Toast.makeText(getActivity(), "No New Matches!", Toast.LENGTH_LONG).show();
            linear_games.setVisibility(View.VISIBLE);
            game_scrollView.setVisibility(View.GONE);

        } else {

            // The adapter keeps these same list objects, not copies.
            list_games.setAdapter(new CustomAdapter(Results.this, m_id, m_name, m_paidtype, m_price, m_winprize, m_perkill, m_users, m_version, m_type, m_map, m_image, m_status, m_date, m_time, m_video, m_note, m_joinusers, m_registered));

        }


    }

    /**
     * ListAdapter over the parallel lists: the row count is the size of the id list, and each row
     * reads every list at its own position.
     */
    public class CustomAdapter implements ListAdapter {

        private LayoutInflater inflater = null;
        ArrayList<String> M_ID, M_Name, M_Paidtype, M_Price, M_WinPrize, M_Perkill,
                M_Users, M_Version, M_Type, M_Map, M_Image, M_Status, M_Date, M_Time, M_Video, M_Note, M_JoinUsers, M_Registered;

        public CustomAdapter(Results results, ArrayList<String> m_id, ArrayList<String> m_name, ArrayList<String> m_paidtype, ArrayList<String> m_price, ArrayList<String> m_winprize, ArrayList<String> m_perkill, ArrayList<String> m_users, ArrayList<String> m_version, ArrayList<String> m_type, ArrayList<String> m_map, ArrayList<String> m_image, ArrayList<String> m_status, ArrayList<String> m_date, ArrayList<String> m_time, ArrayList<String> m_video, ArrayList<String> m_note, ArrayList<String> m_joinusers, ArrayList<String> m_registered) {

            M_ID = m_id;
            M_Name = m_name;
            M_Paidtype = m_paidtype;
            M_Price = m_price;
            M_WinPrize = m_winprize;
            M_Perkill = m_perkill;
            M_Users = m_users;

            M_Version = m_version;
            M_Type = m_type;
            M_Map = m_map;
            M_Image = m_image;
            M_Status = m_status;
            M_Date = m_date;
            M_Time = m_time;
            M_Video = m_video;
            M_Note = m_note;
            M_JoinUsers = m_joinusers;
            M_Registered = m_registered;

            // Uses the fragment's activity, so the adapter must be built while the fragment is
            // attached.
            inflater = (LayoutInflater) getActivity().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
            System.out.println("M_ID is "+M_ID);
        }

        @Override
        public int getCount() {

            System.out.println("in custom adapter -trading.length :" + M_ID.size());
            return M_ID.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the boxed position, not match data; the match fields are read from the lists
            // by position.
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
        public View getView(final int position, View rowView, ViewGroup parent) {
            Holder viewholder = new Holder();

            // Each call inflates a fresh row from custom_results, and the Holder lives only for
            // this call.
            rowView = inflater.inflate(R.layout.custom_results, null);

            viewholder.txt_title = (TextView) rowView.findViewById(R.id.txt_title);
            viewholder.txt_date = (TextView) rowView.findViewById(R.id.txt_date);
            viewholder.txt_time = (TextView) rowView.findViewById(R.id.txt_time);
            viewholder.txt_winprize_amount = (TextView) rowView.findViewById(R.id.txt_winprize_amount);
            viewholder.txt_perkill_no = (TextView) rowView.findViewById(R.id.txt_perkill_no);
            viewholder.txt_entry_fee = (TextView) rowView.findViewById(R.id.txt_entry_fee);
            viewholder.txt_typename = (TextView) rowView.findViewById(R.id.txt_typename);
            viewholder.txt_version_name = (TextView) rowView.findViewById(R.id.txt_version_name);
            viewholder.txt_mapname = (TextView) rowView.findViewById(R.id.txt_mapname);
            viewholder.img_gift=(ImageView) rowView.findViewById(R.id.img_gift);
            viewholder.btn_watch=(Button)rowView.findViewById(R.id.btn_watch);
            viewholder.btn_watch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An empty match_video value shows a toast; otherwise the string goes to
                    // Uri.parse and is opened with ACTION_VIEW by whichever app handles it.
                    if(M_Video.get(position).isEmpty()){

                        Toast.makeText(getActivity(),"No video available",Toast.LENGTH_SHORT).show();

                    }else{
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(M_Video.get(position))));

                    }
                }
            });
            viewholder.img_icon=(ImageView)rowView.findViewById(R.id.img_icon);

            viewholder.R_Main=(RelativeLayout) rowView.findViewById(R.id.R_Main);
            viewholder.R_Main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Sends nine of the match's fields as string extras under keys such as "mid",
                    // "title" and "date"; type, version, map and registered are not passed.
                    Intent intent = new Intent(getActivity(), ResultsInfoDetails.class);
                    intent.putExtra("mid", M_ID.get(position));
                    intent.putExtra("title", M_Name.get(position));
                    intent.putExtra("date", M_Date.get(position));
                    intent.putExtra("time", M_Time.get(position));
                    intent.putExtra("winprize", M_WinPrize.get(position));
                    intent.putExtra("perkill", M_Perkill.get(position));
                    intent.putExtra("price", M_Price.get(position));
                    intent.putExtra("video", M_Video.get(position));
                    intent.putExtra("note", M_Note.get(position));

                    startActivity(intent);


                }
            });

            viewholder.txt_title.setText(M_Name.get(position));
            viewholder.txt_date.setText(M_Date.get(position));
            viewholder.txt_time.setText(M_Time.get(position));
            viewholder.txt_winprize_amount.setText(M_WinPrize.get(position));
            viewholder.txt_perkill_no.setText(M_Perkill.get(position));
            viewholder.txt_entry_fee.setText(M_Price.get(position));
            viewholder.txt_typename.setText(M_Type.get(position));
            viewholder.txt_version_name.setText(M_Version.get(position));
            viewholder.txt_mapname.setText(M_Map.get(position));


            // Only the exact string "0" hides the gift icon; any other value, including an empty
            // one, shows it.
            if (M_Registered.get(position).equals("0")) {

                viewholder.img_gift.setVisibility(View.GONE);
            } else {

                viewholder.img_gift.setVisibility(View.VISIBLE);

            }


            // The tag is the row's position, boxed as an Integer.
            rowView.setTag(position);
            return rowView;

        }


        @Override
        public int getViewTypeCount() {

            System.out.println("in custom adapter -cropCategoryName1.size :" + M_ID.size());
            // Reports one view type per row, while getItemViewType returns 0 for every row.
            return M_ID.size();
        }

        @Override
        public boolean hasStableIds() {

            return false;
        }

        @Override
        public boolean isEmpty() {

            return false;
        }

        /**
         * No observer is kept, so the ListView is not told of data changes; a new adapter must be
         * set to refresh the rows.
         */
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
         * Returning false marks every row as disabled for ListView item clicks; taps are handled
         * by the listeners set on R_Main and btn_watch inside each row.
         */
        @Override
        public boolean isEnabled(int position) {

            return false;
        }

        /**
         * Holds the view references of a single row while getView binds it.
         */
        public class Holder {
            ImageView img_gift;
            ImageView img_icon;
            Button btn_watch;
            TextView txt_title, txt_date, txt_time, txt_winprize_amount, txt_perkill_no, txt_entry_fee,
                    txt_typename, txt_version_name, txt_mapname;
            RelativeLayout R_Main;


        }
    }


    /**
     * Returns true when the mobile network or the Wi-Fi network is connected
     * or connecting.
     */
    public boolean checkInternetConnection() {

        // Needs the fragment to be attached, since getActivity() supplies the system service.
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = conMgr.getNetworkInfo(conMgr.TYPE_MOBILE);

        NetworkInfo i = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Mobile is checked first, and Wi-Fi only when mobile is absent or down. Other network
        // types are not checked, so a connection over them counts as offline.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {

            Log.v("TAG", "Mobile Internet connected");

            return true;

        } else if (i != null && i.isConnectedOrConnecting()) {

            Log.v("TAG", "Wifi Internet connected");

            return true;
        }

        return false;
    }

    /**
     * Shows a modal alert with the message and a single OK button; setCancelable(false) stops the
     * back key from closing it, so OK is the only way out.
     */
    public void ShowMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, @SuppressWarnings("unused") int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

    }

}
