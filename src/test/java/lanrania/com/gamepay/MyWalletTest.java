/*
 * Robolectric tests of the wallet. MyWallet and the dashboard's wallet tab both show the balance
 * the server holds for the signed-in player, over four tabs. The fourth tab lists transactions.
 * That tab's fragment is reached through the pager's adapter after the pager has moved to it and
 * the main looper has run, so the fragment has a view. Separate tests cover a blocked player, a
 * player with no rows and an unreachable server.
 */
package lanrania.com.gamepay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import lanrania.com.gamepay.fragment.MainWallet_Fragement;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The wallet balance over its four tabs; the History tab. */
public class MyWalletTest extends AppTestBase {

    private static View historyTab(MyWallet wallet) {
        ViewPager pager = wallet.findViewById(R.id.pager);
        // Index 3 is the History tab, the fourth title checked in the first test.
        pager.setCurrentItem(3);
        // Idling the main looper lets the pager create and attach the selected fragment before its
        // view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
    }

    private static String row(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsTheServerBalanceOverFourTabs() {
        signIn(RAVI);
        MyWallet wallet = launch(MyWallet.class);
        // RAVI's balance on the server is 245; the wait ends once the amount text matches it
        // exactly.
        waitFor(() -> text(wallet, R.id.txt_amount).equals("245"));
        TabLayout tabs = wallet.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"+ MONEY", "WITHDRAW", "To Friend", "History"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
    }

    @Test
    public void dashboardWalletTabShowsTheSameBalance() {
        signIn(PRIYA);
        Dashboard dashboard = launch(Dashboard.class);
        ((BottomNavigationView) dashboard.findViewById(R.id.navigation)).setSelectedItemId(R.id.wallet);
        // The wallet tab swaps a fragment into frame_container. Waiting on the fragment's type,
        // its view and its amount together avoids reading the view of the tab shown before.
        waitFor(() -> {
            Fragment shown = dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            return shown instanceof MainWallet_Fragement && shown.getView() != null
                    && ((TextView) shown.getView().findViewById(R.id.txt_amount)).getText().toString().equals("115");
        });
        TabLayout tabs = dashboard.findViewById(R.id.tabs);
        assertEquals("History", tabs.getTabAt(3).getText().toString());
    }

    @Test
    public void blockedPlayerIsSentToBlocked() {
        signIn(BLOCKED);
        MyWallet wallet = launch(MyWallet.class);
        assertEquals(Blocked.class.getName(), nextStarted(wallet).getComponent().getClassName());
        // The blocked player is redirected, and the amount keeps "0" since no balance was filled
        // in.
        assertEquals("0", text(wallet, R.id.txt_amount));
    }

    @Test
    public void historyTabListsTheServerRowsNewestFirst() {
        signIn(RAVI);
        View history = historyTab(launch(MyWallet.class));
        ListView list = history.findViewById(R.id.list_history);
        waitFor(() -> list.getAdapter() != null);
        // The row count and row views come from the adapter rather than laid-out children, so no
        // layout is needed. Seven rows, and the first is the newest: match #108's fee.
        assertEquals(7, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Debit", row(first, R.id.txt_amount_type));
        assertEquals("Match Fee", row(first, R.id.txt_value));
        assertEquals("Match #108", row(first, R.id.t_m_id));
        assertEquals("10", row(first, R.id.txt_amount));
        assertEquals("20-02-2019 06:10 PM", row(first, R.id.t_date));
        assertEquals("Joined Mini Solo Duel as RaviPro", row(first, R.id.t_note));
        // The note row is shown because this entry has a note.
        assertEquals(View.VISIBLE, first.findViewById(R.id.R_Note).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.t_nodata).getVisibility());
    }

    @Test
    public void historyOfAPlayerWithNoneShowsTheNoDataText() {
        // This number has no transactions on the server, so the list area is hidden and the
        // no-data text is shown instead.
        signIn("9000000001");
        View history = historyTab(launch(MyWallet.class));
        waitFor(() -> history.findViewById(R.id.t_nodata).getVisibility() == View.VISIBLE);
        assertEquals("No transactions yet", ((TextView) history.findViewById(R.id.t_nodata)).getText().toString());
        assertEquals(View.GONE, history.findViewById(R.id.game_scrollView).getVisibility());
    }

    @Test
    public void historyHidesItsLoaderWhenBlockedOrTheRequestFails() {
        signIn(BLOCKED);
        View blocked = historyTab(launch(MyWallet.class));
        waitFor(() -> blocked.findViewById(R.id.avi).getVisibility() == View.GONE);

        signIn(RAVI);
        // Pointing the main URL at an unreachable address makes the history request fail. The
        // loader must still hide and the error toast appear, while the no-data text stays hidden
        // because no empty answer was read.
        Utility.MAIN_URL = OUT_OF_REACH;
        View failed = historyTab(launch(MyWallet.class));
        waitFor(() -> failed.findViewById(R.id.avi).getVisibility() == View.GONE);
        assertEquals(Utility.str_error_msg, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, failed.findViewById(R.id.t_nodata).getVisibility());
    }
}
