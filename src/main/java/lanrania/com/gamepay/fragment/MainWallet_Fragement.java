/*
 * Shows the signed-in player's wallet balance above a four-page pager. onCreateView inflates the
 * layout, wires the pager and its tab strip, and then starts GetWalletAmount. That task posts the
 * stored mobile number to the amount endpoint on a background thread. Its reply is parsed back on
 * the main thread: status "2" opens the Blocked screen, status "3" writes wallet_amount into
 * txt_amount, and any other status leaves the view as laid out.
 */
package lanrania.com.gamepay.fragment;

import lanrania.com.adapters.ViewPagerAdapter;
import lanrania.com.gamepay.Blocked;
import lanrania.com.gamepay.MyTransaction;
import lanrania.com.gamepay.PreferenceUtils;
import lanrania.com.gamepay.R;
import lanrania.com.gamepay.Utility;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONObject;

/**
 * Dashboard's wallet tab: the balance over the same four tabs as MyWallet.
 */
public class MainWallet_Fragement extends Fragment {

    /**
     * Bound in onCreateView and written by GetWalletAmount's onPostExecute, so it must be set
     * before the task starts.
     */
    TextView txt_amount;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Created in onCreateView from the hosting activity; the background task reads the mobile
     * number through it.
     */
    PreferenceUtils pref;
    /**
     * Holds the last raw reply body; only doInBackground writes it.
     */
    String respRegData;

    public static MainWallet_Fragement newInstance() {
        return new MainWallet_Fragement();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_wallet, container, false);
        pref = new PreferenceUtils(getActivity());
        txt_amount = view.findViewById(R.id.txt_amount);
        viewPager = view.findViewById(R.id.pager);
        tabLayout = view.findViewById(R.id.tabs);

        // Uses the child fragment manager, since the pages are fragments nested inside this one.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFrag(new AddMoney(), "+ MONEY");
        adapter.addFrag(new WithDraw(), "WITHDRAW");
        adapter.addFrag(new FriendToFriend(), "To Friend");
        adapter.addFrag(new MyTransaction(), "History");
        viewPager.setAdapter(adapter);
        // Builds one tab per adapter page, titled from the labels passed to addFrag, and keeps the
        // selected tab in step with swipes.
        tabLayout.setupWithViewPager(viewPager);

        // Started last, after txt_amount and pref are set, since the task's callbacks use both.
        new GetWalletAmount().execute();
        return view;
    }

    public class GetWalletAmount extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            HttpClient client = new HttpClient();
            try {
                PostMethod post = new PostMethod(Utility.getAmount());
                // A single multipart field, username, carrying the mobile number saved at sign-in.
                Part[] parts = {
                        new StringPart("username", pref.getMobileNo())
                };
                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
                int response = 0;
                try {
                    response = client.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println("Response : " + response);
                respRegData = post.getResponseBodyAsString();
                return respRegData;
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached when building the request or reading the body throws; onPostExecute then
            // receives null.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Response", "" + result);
            try {
                JSONObject object = new JSONObject(result);
                // optString gives an empty string for a missing status, so a reply without one
                // matches neither case.
                switch (object.optString("status")) {
                    case "2":
                        startActivity(new Intent(getActivity(), Blocked.class));
                        break;
                    case "3":
                        // getJSONObject throws if status_message is missing or not an object; the
                        // catch below then leaves the amount as it was.
                        txt_amount.setText(object.getJSONObject("status_message").optString("wallet_amount"));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
