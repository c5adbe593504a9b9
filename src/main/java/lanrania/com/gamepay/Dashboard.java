/*
 * Runs the main screen after login: a drawer of links to other screens, a custom action bar
 * header, a bottom navigation bar that swaps fragments into frame_container, and a header filled
 * with the user's wallet amount, name, mobile number and round profile picture. onCreate wires the
 * views and, when a mobile or Wi-Fi network is up, starts GetWalletAmount and GetProfileTask.
 * Their onPostExecute runs on the main thread and passes status "3" replies to WalletInfo and
 * ProfileMethod, which fill the views. When no push token is stored yet, one is fetched and sent
 * by TokenSavingToServer. All three tasks send the stored mobile number as "username" and write
 * their raw reply into the shared respRegData field.
 */
package lanrania.com.gamepay;

import lanrania.com.gamepay.fragment.InPlay;
import lanrania.com.gamepay.fragment.MainWallet_Fragement;
import lanrania.com.gamepay.fragment.Results;
import lanrania.com.gamepay.fragment.Upcoming;
import lanrania.com.helper.BottomNavigationBehavior;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONObject;

public class Dashboard extends AppCompatActivity {
    CountDownTimer countDownTimer;
    RelativeLayout LS,R_profile,R_wallet,R_stats,R_topearn,R_refer,R_about,R_contact,R_Privacy,R_tester,R_QM,Rmai,R_home;
    ActionBar toolbar;
    TextView txt_lives,txt_home,txt_qm, txt_fname, e_search, txt_lname, txt_number, txt_rupee,myOrd;
    ImageView menu, img_add, profilePic;
    public RelativeLayout mDrawerList;
    public DrawerLayout mDrawerLayout;
    /**
     * These parallel lists are filled by ProfileMethod and WalletInfo. They are created once in
     * onCreate and are only ever appended to, so a later reply in the same activity adds entries
     * instead of replacing them.
     */
    ArrayList<String> pid, puser, pfname, plname, pmobile, pemail, ppicture, prdate, w_amount;
    /**
     * UpdateWalletAmount keeps the last amount WalletInfo put on txt_rupee. respRegData holds the
     * reply of whichever background task finished reading most recently. token is the push token
     * fetched in onCreate.
     */
    String UpdateWalletAmount = "", respRegData, token;
    Toast toast;
    PreferenceUtils pref;
    BottomNavigationView bottomNavigationView;
    private Handler mHandler;
    TextView textView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pref = new PreferenceUtils(getApplicationContext());
        w_amount = new ArrayList<String>();
        pid = new ArrayList<String>();
        puser = new ArrayList<String>();
        pfname = new ArrayList<String>();
        plname = new ArrayList<String>();
        pmobile = new ArrayList<String>();
        pemail = new ArrayList<String>();
        prdate = new ArrayList<String>();
        ppicture = new ArrayList<String>();
        pref = new PreferenceUtils(getApplicationContext());


        // Token registration runs only when a network is up. The token from FirebaseInstanceId is
        // stored in pref before TokenSavingToServer starts, because that task sends the value read
        // back from pref, not the token field.
        if (checkInternetConnection()) {
            if (pref.getNotifiToken() == "") {
                token = FirebaseInstanceId.getInstance().getToken();
                pref.setNotifiToken(token);
                System.out.println("token at pref_get " + pref.getNotifiToken());
                // The upload starts only when the stored token reads back as non-null.
                if (pref.getNotifiToken() != null) {
                    System.out.println("calling  at pref_get " + pref.getNotifiToken());
                    new TokenSavingToServer().execute();
                }
            }
        }else {
            // Without a network the NoInternetConn screen is opened, but onCreate keeps going and
            // still builds every view below.
            Intent intent = new Intent(getApplicationContext(), NoInternetConn.class);
            startActivity(intent);
        }

        // mDrawerList is the drawer panel itself. The header menu button opens and closes it
        // through mDrawerLayout.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (RelativeLayout) findViewById(R.id.left_drawer);
        // Rmai and R_profile both open MyProfile, and img_add and R_wallet both open MyWallet.
        // Each drawer row starts its screen with a plain intent that carries no extras.
        Rmai = (RelativeLayout) findViewById(R.id.Rmai);
        Rmai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyProfile.class);
                startActivity(intent);
            }
        });
        img_add = (ImageView) findViewById(R.id.img_add);
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyWallet.class);
                startActivity(intent);
            }
        });

        R_profile = (RelativeLayout) findViewById(R.id.R_profile);
        R_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyProfile.class);
                startActivity(intent);
            }
        });


        R_stats = (RelativeLayout) findViewById(R.id.R_stats);
        R_stats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Statistics.class);
                startActivity(intent);
            }
        });

        R_wallet = (RelativeLayout) findViewById(R.id.R_wallet);
        R_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyWallet.class);
                startActivity(intent);
            }
        });
        R_topearn = (RelativeLayout) findViewById(R.id.R_topearn);
        R_topearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TopEarners.class);
                startActivity(intent);
            }
        });
        R_refer = (RelativeLayout) findViewById(R.id.R_refer);
        R_refer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ReferAndEarn.class);
                startActivity(intent);
            }
        });
        R_about = (RelativeLayout) findViewById(R.id.R_about);
        R_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Aboutus.class);
                startActivity(intent);
            }
        });

        R_contact = (RelativeLayout) findViewById(R.id.R_contact);
        R_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Contactus.class);
                startActivity(intent);
            }
        });
        R_Privacy = (RelativeLayout) findViewById(R.id.R_Privacy);
        R_Privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PrivacyActivity.class);
                startActivity(intent);

            }
        });

        txt_rupee = (TextView) findViewById(R.id.txt_rupee);
        txt_fname = (TextView) findViewById(R.id.txt_fname);
        txt_lname = (TextView) findViewById(R.id.txt_lname);
        txt_number = (TextView) findViewById(R.id.txt_number);
        profilePic = (ImageView) findViewById(R.id.bg_img_dp);
        // The labels and profilePic must be looked up before these tasks start, because their
        // onPostExecute writes to them. Both fetches start only when a network is up; otherwise
        // NoInternetConn is opened.
        if (checkInternetConnection()) {
            new GetWalletAmount().execute();
            new GetProfileTask().execute();
        } else {
            Intent intent = new Intent(getApplicationContext(), NoInternetConn.class);
            startActivity(intent);
        }
        // The action bar shows the inflated header layout in place of its default title. The
        // ChilopodRegular.ttf font is loaded from assets for txt_lives.
        toolbar = getSupportActionBar();
        toolbar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.header, null);
        txt_lives = (TextView) v.findViewById(R.id.txt_lives);
        Typeface face = Typeface.createFromAsset(getAssets(), "ChilopodRegular.ttf");
        txt_lives.setTypeface(face);
        menu = (ImageView) v.findViewById(R.id.menu);
        // The header's menu icon toggles the drawer: it closes mDrawerList when open and opens it
        // otherwise.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.menu) {
                    if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                        mDrawerLayout.closeDrawer(mDrawerList);
                    } else {
                        mDrawerLayout.openDrawer(mDrawerList);
                    }
                }
            }
        });


        toolbar.setCustomView(v);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomNavigationView.getLayoutParams();
        // The cast to CoordinatorLayout.LayoutParams needs the navigation view's parent to be a
        // CoordinatorLayout, otherwise it fails with a ClassCastException. That is how
        // BottomNavigationBehavior gets attached.
        layoutParams.setBehavior(new BottomNavigationBehavior());

        // Each selection builds a new fragment for one of the four menu ids and replaces whatever
        // is in frame_container, so switching tabs keeps no fragment state. Returning true marks
        // the tapped item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment selectedFragment = null;
                switch (item.getItemId()) {
                    case R.id.wallet:
                        selectedFragment = MainWallet_Fragement.newInstance();
                        break;
                    case R.id.games:
                        selectedFragment = Upcoming.newInstance();
                        break;
                    case R.id.live:
                        selectedFragment = InPlay.newInstance();
                        break;
                    case R.id.results:
                        selectedFragment = Results.newInstance();
                        break;
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_container, selectedFragment);
                transaction.commit();
                return true;
            }
        });

        // setSelectedItemId(R.id.games) runs the listener above, which puts an Upcoming fragment
        // into frame_container. The transaction below then replaces it with another new Upcoming
        // instance, so Upcoming is the starting tab.
        bottomNavigationView.performClick();
        //select 0th item; default this way.
        bottomNavigationView.setSelectedItemId(R.id.games);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, Upcoming.newInstance());
        transaction.commit();
    }

    /**
     * Sets the wallet label from a reply that GetWalletAmount has already checked for status "3",
     * reading wallet_amount inside the "status_message" object. The loop runs once per top-level
     * key, and every pass reads the same object. For example, a reply holding only status and
     * status_message appends the amount twice and sets txt_rupee twice to the same text. Any
     * exception, such as status_message not being an object, is printed and leaves the label as it
     * was.
     */
    private void WalletInfo(String Response) {
        try {
            JSONObject jsonRootObject = new JSONObject(Response);
            String status = jsonRootObject.optString("status");
            String statusMsg = jsonRootObject.optString("status_message");
            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);
            if (jsonRootObject.length() > 0) {

                for (int i = 0; i < jsonRootObject.length(); i++) {
                    JSONObject jsonObject = jsonRootObject.getJSONObject("status_message");
                    w_amount.add(jsonObject.optString("wallet_amount"));
                    UpdateWalletAmount = w_amount.get(i);
                    txt_rupee.setText(w_amount.get(i));

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works the same way for the profile. The reg_* fields and picture are read from the
     * "status_message" object and appended to the lists. The entry at index i then fills the name
     * and number labels and the picture.
     */
    private void ProfileMethod(String Response) {
        try {
            JSONObject jsonRootObject = new JSONObject(Response);
            String status = jsonRootObject.optString("status");
            String statusMsg = jsonRootObject.optString("status_message");
            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);
            if (jsonRootObject.length() > 0) {

                for (int i = 0; i < jsonRootObject.length(); i++) {
                    JSONObject jsonObject = jsonRootObject.getJSONObject("status_message");

                    pid.add(jsonObject.optString("reg_id"));
                    puser.add(jsonObject.optString("reg_username"));
                    pfname.add(jsonObject.optString("reg_first_name"));
                    plname.add(jsonObject.optString("reg_last_name"));
                    pmobile.add(jsonObject.optString("reg_mobile"));
                    pemail.add(jsonObject.optString("reg_email_id"));
                    prdate.add(jsonObject.optString("reg_date"));
                    ppicture.add(jsonObject.optString("picture"));

                    txt_fname.setText(pfname.get(i));
                    txt_lname.setText(plname.get(i));
                    txt_number.setText(pmobile.get(i));
                    // Picasso loads the picture URL off the main thread, crops it round with
                    // ImageTrans_CircleTransform, and shows gm_round if loading fails.
                    Picasso.with(getApplicationContext())
                            .load(ppicture.get(i))
                            .error(R.drawable.gm_round)
                            .transform(new ImageTrans_CircleTransform())
                            .into(profilePic);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reports a network as available when the mobile or the Wi-Fi connection is connected or still
     * connecting. Only those two types are checked, and getNetworkInfo returns null for a type the
     * device lacks, which counts as down.
     */
    public boolean checkInternetConnection() {
        // Get Connectivity Manager
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo activeNetwork1 = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            Log.v("TAG", "Mobile Internet connected");
            return true;
        } else if (activeNetwork1 != null && activeNetwork1.isConnectedOrConnecting()) {
            Log.v("TAG", "Wifi Internet connected");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts the stored mobile number as "username" in a multipart form to the wallet endpoint. The
     * body is returned as a string, or null if sending or reading it throws.
     */
    public class GetWalletAmount extends AsyncTask<String, Void, String> {
        String server_response;

        @Override
        protected String doInBackground(String... strings) {
            HttpClient httpClient = new HttpClient();
            try {
                // Utility.getAmount supplies the endpoint URL. The body is read as a string
                // whatever the HTTP status code is, so an error page still reaches onPostExecute
                // and fails JSON parsing there.
                PostMethod postRequest = new PostMethod(Utility.getAmount());
                Part[] parts = {
                        new StringPart("username", pref.getMobileNo()),
                };
                System.out.println("parts :" + parts.toString());
                Log.i("Parts", parts.toString());
                postRequest.setRequestEntity(new MultipartRequestEntity(parts, postRequest.getParams()));
                int code = 0;
                try {
                    // A failed execute gives onPostExecute null, not a body.
                    code = httpClient.executeMethod(postRequest);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                System.out.println("Response : " + code);
                respRegData = postRequest.getResponseBodyAsString();
                System.out.println("response data after otp " + postRequest.getResponseBodyAsString());
                return respRegData;
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground. Status "1" and "2" show the server's
         * status_message as a toast, "3" passes the whole body to WalletInfo, and "0" or any other
         * value does nothing. A null result or a body that is not JSON ends in the catch, which
         * shows Utility.str_error_msg.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Response", "" + result);
            try {
                JSONObject jsonRootObject = new JSONObject(result);
                String status = jsonRootObject.optString("status");
                String statusMsg = jsonRootObject.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);

                switch (status) {
                    case "0":
                        break;
                    case "1":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "3":
                        WalletInfo(result);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the stored mobile number as "username" to the profile endpoint. It returns the reply
     * body, or null if executing the request or reading the reply throws.
     */
    public class GetProfileTask extends AsyncTask<String, Void, String> {
        String server_response;

        @Override
        protected String doInBackground(String... strings) {
            HttpClient httpClient = new HttpClient();
            try {
                PostMethod postRequest = new PostMethod(Utility.getProfile());
                Part[] parts = {
                        new StringPart("username", pref.getMobileNo()),
                };
                System.out.println("parts :" + parts.toString());
                Log.i("Parts", parts.toString());
                postRequest.setRequestEntity(new MultipartRequestEntity(parts, postRequest.getParams()));
                int code = 0;
                try {
                    code = httpClient.executeMethod(postRequest);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                System.out.println("Response : " + code);
                respRegData = postRequest.getResponseBodyAsString();
                System.out.println("response data after alex" + postRequest.getResponseBodyAsString());
                return respRegData;
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Status "1" shows status_message, "2" opens the Blocked screen without finishing this
         * one, "3" fills the profile through ProfileMethod, and other values are ignored. A null
         * or non-JSON result shows Utility.str_error_msg.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Response", "" + result);
            try {
                JSONObject jsonRootObject = new JSONObject(result);
                String status = jsonRootObject.optString("status");
                String statusMsg = jsonRootObject.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);
                switch (status) {
                    case "0":
                        break;
                    case "1":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Intent intent = new Intent(getApplicationContext(), Blocked.class);
                        startActivity(intent);
                        break;
                    case "3":
                        ProfileMethod(result);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A Picasso transformation that draws the source bitmap as a disc with a thin white ring. key
     * returns a constant, so Picasso's cache treats every image passed through it as transformed
     * the same way.
     */
    public class ImageTrans_CircleTransform implements Transformation {
        /**
         * borderwidth is both the ring's stroke width and the number of pixels added to the
         * output's width and height.
         */
        int borderwidth = 1;

        @Override
        public Bitmap transform(Bitmap source) {
            // A missing or recycled source gives null instead of a bitmap.
            if (source == null || source.isRecycled())
                return null;
            // The canvas is one border width larger than the source in each dimension. For
            // example, a 100x80 source gives a 101x81 output and r = 81, the smaller side. The
            // disc then has radius 40.5 and is centred at (50, 40), because width / 2 and height /
            // 2 are integer divisions.
            int width = source.getWidth() + borderwidth;
            int height = source.getHeight() + borderwidth;
            Bitmap output = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                    BitmapShader.TileMode.CLAMP);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);

            Canvas canvas = new Canvas(output);
            float r = 0;
            if (width > height) {
                r = height;
            } else {
                r = width;
            }
            // With CLAMP tiling the shader paints source pixels inside the disc and repeats edge
            // pixels past the source's bounds. Everything outside the circle stays transparent.
            canvas.drawCircle(width / 2, height / 2, r / 2, paint);

            paint.setShader(null);

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getResources().getColor(R.color.white));
            paint.setStrokeWidth(borderwidth);

            // borderwidth / 2 is integer division, so with borderwidth 1 the ring has the same
            // radius as the disc. Its 1-pixel stroke straddles the disc's edge.
            canvas.drawCircle(width / 2, height / 2, r / 2 - borderwidth / 2, paint);

            // output is always newly created here, so the source is recycled after being drawn,
            // and callers must not use source afterwards.
            if (output != source) {
                source.recycle();
            }

            return output;
        }

        @Override
        public String key() {
            return "circle";
        }
    }



    /**
     * Shows message in a dialog that only the OK button can dismiss, because setCancelable(false)
     * blocks the back key and outside touches.
     */
    public void ShowMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Dashboard.this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Back first closes the start-side drawer if it is open; otherwise it asks for confirmation.
     * "Yes" sends the user to the home screen with a CATEGORY_HOME intent instead of finishing, so
     * this activity stays in its task, and "No" just dismisses the dialog. The second setIcon call
     * replaces the first one with gm_round.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (mDrawer.isDrawerOpen(Gravity.START)) {
            mDrawer.closeDrawer(Gravity.START);
        } else {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.alert_light_frame)
                    .setTitle("Exit")
                    .setMessage("Are you sure?")
                    .setIcon(R.drawable.gm_round)
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    Intent i = new Intent(Intent.ACTION_MAIN);
                                    i.addCategory(Intent.CATEGORY_HOME);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                }
                            }).setNegativeButton("No", null).show();
        }
    }


    /**
     * Posts the stored push token and mobile number to the token endpoint. Its onPostExecute only
     * logs the status: no status value changes the UI or pref, and exceptions are printed and
     * otherwise dropped.
     */
    public class TokenSavingToServer extends AsyncTask<String, Void, String> {
        String server_response;

        @Override
        protected String doInBackground(String... strings) {
            HttpClient httpClient = new HttpClient();
            try {
                PostMethod postRequest = new PostMethod(Utility.apiToken());
                Part[] parts = {
                        new StringPart("token", pref.getNotifiToken()),
                        new StringPart("username", pref.getMobileNo()),

                };
                System.out.println("pref.getMobileNo() ??? ???" + pref.getMobileNo());
                System.out.println("pref.getNotifiToken() ?????   :" + token);
                System.out.println("parts :" + parts.toString());
                Log.i("Parts", parts.toString());
                postRequest.setRequestEntity(new MultipartRequestEntity(parts, postRequest.getParams()));
                int code = 0;
                try {
                    code = httpClient.executeMethod(postRequest);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                System.out.println("Response : " + code);
                respRegData = postRequest.getResponseBodyAsString();
                System.out.println("response data after otp " + postRequest.getResponseBodyAsString());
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
                JSONObject jsonRootObject = new JSONObject(result);
                String status = jsonRootObject.optString("status");
                String statusMsg = jsonRootObject.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);
                switch (status) {
                    case "0":
                        break;
                    case "1":

                        break;
                    case "2":
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
