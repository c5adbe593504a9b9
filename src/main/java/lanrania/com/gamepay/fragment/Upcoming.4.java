package lanrania.com.gamepay.fragment;

import lanrania.com.gamepay.Blocked;
import lanrania.com.gamepay.Dashboard;
import lanrania.com.gamepay.MyWallet;
import lanrania.com.gamepay.PreferenceUtils;
import lanrania.com.gamepay.R;
import lanrania.com.gamepay.Utility;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONObject;

/**
 * Fragment with a pager of match-type tiles. A tap stores a tag in clickedPosition, shows a
 * spinner and starts a list task. userStatus posts a join request and turns the reply's status
 * code into a toast, a dialog or a new screen.
 */
public class Upcoming extends Fragment {

    Context context;
    PreferenceUtils pref;
    private int[] layouts;
    /**
     * clickedPosition stays empty until a tile is tapped, then holds one of eight tags, "1tpe" to
     * "8tpe". respRegData keeps the raw body of the last userStatus reply.
     */
    String clickedPosition="",respRegData;
    ProgressDialog progressDialog;
    AlertDialog alertDialog;

    EditText userInput;

    TextView txt_solo,txt_duo,txt_squad,txt_mid,txt_emulator,txt_weapon,txt_sanhok,txt_vikendi;

    /**
     * Posts a multipart form with the encrypted entered text, the stored mobile number and the
     * stored match id. It returns the raw response body, or null if any exception escapes before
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

                // The entered text is encrypted and then hex-encoded. The hex string is what goes
                // out as match_user.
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

                System.out.println("decrypted 11111111==" + decrypted);

                System.out.println("decrypted222222 ==" + decrypted);

                System.out.println("parts :" + parts.toString());

                Log.i("Parts", parts.toString());
                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
                // status stays 0 if executeMethod throws an IOException. Execution still goes on
                // to read the body, and status is only printed. The body is returned whatever the
                // HTTP code was.
                int status = 0;
                try {
                    status = client.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println("Response : " + status);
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
            // parsing fails inside its try, and the user sees nothing beyond the spinner closing.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The spinner is dismissed before parsing, so it closes even when the reply is null or
            // not JSON.
            progressDialog.dismiss();
            Log.e("Response", "" + result);
            try {
                JSONObject object = new JSONObject(result);
                // optString gives "" for a missing key. A reply without "status" falls to the
                // default branch and shows nothing.
                String statusCode = object.optString("status");
                String statusMessage = object.optString("status_message");
                System.out.println("status : " + statusCode);
                System.out.println("statusMsg : " + statusMessage);
                // Codes 0, 1 and 3 toast the server's message. Code 2 opens Blocked. Codes 4 to 7
                // show fixed texts. Code 8 shows the server's message in a dialog. Any other code
                // is ignored.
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
                    // The dialog is non-cancelable, so only OK closes it. alertDialog is
                    // overwritten on every reply, and the listener dismisses whichever dialog the
                    // field holds at click time.
                    case "4":
                        //custom alert meesage
                        alertDialog = new AlertDialog.Builder(getActivity())
                                .setTitle("GamePay")
                                .setCancelable(false)
                                .setMessage("Already joined this match with same userid")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                })
                                .show();
                        break;
                    // Yes opens MyWallet. No has an empty handler because a dialog button closes
                    // the dialog by itself.
                    case "5":
                        //custom alert meesage
                        alertDialog = new AlertDialog.Builder(getActivity())
                                .setTitle("GamePay")
                                .setCancelable(false)
                                .setMessage("Your wallet amount is Insufficent, Add amount to the wallet!")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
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
                    // This is the only outcome that leaves the screen after a successful join. OK
                    // starts Dashboard.
                    case "6":
                        //custom alert meesage
                        alertDialog = new AlertDialog.Builder(getActivity())
                                .setTitle("GamePay")
                                .setCancelable(false)
                                .setMessage("Successfully joined for this match, Have fun while playing")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Intent k = new Intent(getActivity(), Dashboard.class);
                                        startActivity(k);
                                    }
                                })
                                .show();

                        break;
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
            }
        }

        @Override
        protected void onCancelled() {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds one page per entry in layouts. Page 0 wires Solo, Duo, Squad and Midnight. Page 1
     * wires Emulator, Weapon, Sanhok and Vikendi. Any other position is inflated and added but
     * gets no label lookups or listeners.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        @Override
        public Object instantiateItem(ViewGroup container, final int p) {
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[p], container, false);
            // The page must be added to the container here, because the view itself is returned as
            // the page key and isViewFromObject compares by identity.
            container.addView(view);
            Log.d("-----------p----------", String.valueOf(p));
            // Each tile handler recolors all eight labels. The label fields for both page 0 and
            // page 1 must therefore have been set by instantiateItem before any tap.
            if (p == 0) {
                txt_solo = (TextView) view.findViewById(R.id.txt_solo);
                txt_duo = (TextView) view.findViewById(R.id.txt_duo);
                txt_squad = (TextView) view.findViewById(R.id.txt_squad);
                txt_mid = (TextView) view.findViewById(R.id.txt_mid);

                RelativeLayout R_Solo = (RelativeLayout) view.findViewById(R.id.R_Solo);
                R_Solo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The tag is stored before the list task starts, so it is already in place
                        // when the task runs.
                        clickedPosition = "1tpe";
                        // A new indeterminate spinner replaces the field on every tap. Only the
                        // latest one can be dismissed through progressDialog.
                        progressDialog = ProgressDialog.show(context, "", "Please wait....", true);
                        // Solo, Duo and Squad all start GetSoloList. Only clickedPosition tells
                        // them apart.
                        new GetSoloList().execute();
                        // Exactly one label gets colorPrimary and the other seven get text_change,
                        // so the active tile is the only highlighted one.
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
                        // Midnight is the only tile on page 0 that starts a different task.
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
                // The page 0 labels are reset to inactive here. This relies on page 0 having been
                // instantiated earlier, since txt_solo, txt_duo, txt_squad and txt_mid are
                // assigned only in the p == 0 branch.
                txt_solo.setTextColor(getResources().getColor(R.color.text_change));
                txt_duo.setTextColor(getResources().getColor(R.color.text_change));
                txt_squad.setTextColor(getResources().getColor(R.color.text_change));
                txt_mid.setTextColor(getResources().getColor(R.color.text_change));
                txt_emulator = (TextView) view.findViewById(R.id.txt_emulator);
                txt_weapon = (TextView) view.findViewById(R.id.txt_weapon);
                txt_sanhok = (TextView) view.findViewById(R.id.txt_sanhok);
                txt_vikendi = (TextView) view.findViewById(R.id.txt_vikendi);

                // Page 1 tiles are looked up through the container rather than the page's own
                // view. This works because the page was added to the container above.
                RelativeLayout R_Emulator = container.findViewById(R.id.R_Emulator);
                R_Emulator.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Tags 5 to 8 belong to page 1. Each tile here starts its own task class.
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
            // The inflated view serves as the key object for this page.
            return view;
        }

        @Override
        public int getCount() {
            // layouts must be set before this adapter is attached to a pager. Its length fixes the
            // page count, and each entry is inflated by position.
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // True only for the exact view returned by instantiateItem.
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // The page's view is removed from the container. The label fields still point at the
            // removed views until instantiateItem runs again for that position.
            container.removeView(view);
        }
    }

}
