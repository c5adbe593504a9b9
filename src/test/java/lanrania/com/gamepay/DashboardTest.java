/*
 * Checks the dashboard end to end against the test backend, signed in as RAVI throughout. The
 * tests read the header texts and picture, confirm the push token is stored locally and sent only
 * once, and walk every drawer row and bottom tab. They also exercise back handling with the drawer
 * open and closed. goOffline and goOnline switch connectivity to reach the no-internet screen, and
 * an unreachable MAIN_URL covers failed loads. nextFrame moves animations forward by advancing the
 * main looper one frame and drawing the window.
 */
package lanrania.com.gamepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.time.Duration;

import lanrania.com.gamepay.fragment.InPlay;
import lanrania.com.gamepay.fragment.MainWallet_Fragement;
import lanrania.com.gamepay.fragment.Results;
import lanrania.com.gamepay.fragment.Upcoming;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dashboard's header, push token, drawer, bottom tabs, back and offline screen. */
public class DashboardTest extends AppTestBase {

    /**
     * Waits for the next started screen and returns its class name; each call consumes that
     * intent, so successive calls see successive starts.
     */
    private static String started(Activity from) {
        return nextStarted(from).getComponent().getClassName();
    }

    /** Lets a frame's time pass and draws the screen, as Android does while something animates. */
    private static void nextFrame(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        // 16 ms is roughly one frame at 60 frames per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        // Drawing into an offscreen bitmap the size of the window lets views that only update
        // while drawn move forward.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void headerShowsWalletAndProfileAndThePushTokenReachesTheServer() {
        signIn(RAVI);
        Dashboard dashboard = launch(Dashboard.class);
        // The two texts may arrive at different times, so the test waits until both have landed.
        waitFor(() -> text(dashboard, R.id.txt_rupee).equals("245") && text(dashboard, R.id.txt_fname).equals("Ravi"));
        assertEquals("Kumar", text(dashboard, R.id.txt_lname));
        assertEquals(RAVI, text(dashboard, R.id.txt_number));
        ImageView picture = dashboard.findViewById(R.id.bg_img_dp);
        // The seeded 96x96 picture, ringed by the circle crop (one pixel wider).
        waitFor(() -> {
            nextFrame(dashboard);
            return picture.getDrawable() instanceof BitmapDrawable;
        });
        assertEquals(97, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        String token = FirebaseInstanceId.getInstance().getToken();
        // The token the dashboard fetched is saved in preferences as well as uploaded.
        assertEquals(token, new PreferenceUtils(dashboard).getNotifiToken());
        // The upload runs in the background, so the server's record is polled until it matches.
        waitFor(() -> token.equals(server.player(RAVI).get("token").getAsString()));
    }

    @Test
    public void aStoredTokenIsNotUploadedAgain() {
        signIn(RAVI);
        new PreferenceUtils(RuntimeEnvironment.getApplication()).setNotifiToken("sent-before");
        Dashboard dashboard = launch(Dashboard.class);
        // The token upload would run before the wallet request on the same serial executor.
        waitFor(() -> text(dashboard, R.id.txt_rupee).equals("245"));
        // The server's token is still empty, so the token already in preferences was not sent
        // again.
        assertEquals("", server.player(RAVI).get("token").getAsString());
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        signIn(RAVI);
        Dashboard dashboard = launch(Dashboard.class);
        // Paired by index with screens below; the first two rows open the same screens as the
        // profile and wallet rows.
        int[] rows = {R.id.Rmai, R.id.img_add, R.id.R_profile, R.id.R_wallet, R.id.R_stats, R.id.R_topearn,
                R.id.R_refer, R.id.R_about, R.id.R_contact, R.id.R_Privacy};
        Class<?>[] screens = {MyProfile.class, MyWallet.class, MyProfile.class, MyWallet.class, Statistics.class,
                TopEarners.class, ReferAndEarn.class, Aboutus.class, Contactus.class, PrivacyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(dashboard, rows[i]);
            assertEquals(screens[i].getName(), started(dashboard));
        }
    }

    @Test
    public void bottomTabsSwapTheFragments() {
        signIn(RAVI);
        Dashboard dashboard = launch(Dashboard.class);
        // Upcoming is the tab shown on launch, so the loop starts from it.
        waitFor(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Upcoming);
        int[] tabs = {R.id.wallet, R.id.live, R.id.results, R.id.games};
        // Ends on games, so the last click shows that Upcoming comes back after the other tabs.
        Class<?>[] shown = {MainWallet_Fragement.class, InPlay.class, Results.class, Upcoming.class};
        for (int i = 0; i < tabs.length; i++) {
            click(dashboard, tabs[i]);
            // Copied into a local variable so the lambda can capture it.
            Class<?> fragment = shown[i];
            waitFor(() -> fragment.isInstance(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container)));
        }
    }

    @Test
    public void backClosesAnOpenDrawerElseAsksToExit() {
        signIn(RAVI);
        Dashboard dashboard = launch(Dashboard.class);
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        click(dashboard, R.id.menu);
        // Allows up to 100 frames, about 1.6 seconds at 16 ms each, for the opening animation to
        // finish.
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(Gravity.START); i++) {
            nextFrame(dashboard);
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        Dialog before = ShadowDialog.getLatestDialog();
        dashboard.onBackPressed();
        for (int i = 0; i < 100 && drawer.isDrawerOpen(Gravity.START); i++) {
            nextFrame(dashboard);
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The latest dialog is the same object as before, so the first back press only closed the
        // drawer.
        assertSame(before, ShadowDialog.getLatestDialog());

        dashboard.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Are you sure?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Exit", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the exit starts an intent in the home category.
        assertTrue(nextStarted(dashboard).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void offlineOpensNoInternetWhoseRetryOpensTheDashboardOnceOnline() {
        goOffline();
        signIn(RAVI);
        Dashboard dashboard = launch(Dashboard.class);
        // Offline at launch, the dashboard hands off to NoInternetConn.
        assertEquals(NoInternetConn.class.getName(), started(dashboard));
        shadowOf(dashboard).clearNextStartedActivities();

        NoInternetConn offline = launch(NoInternetConn.class);
        click(offline, R.id.btn_tryagain);
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        // While still offline, retry only shows a toast and starts nothing.
        assertNull(shadowOf(offline).getNextStartedActivity());

        goOnline();
        click(offline, R.id.btn_tryagain);
        // With Wi-Fi reported as connected, retry reopens the dashboard.
        assertEquals(Dashboard.class.getName(), started(offline));
    }

    @Test
    public void failedLoadsTellThePlayerAndAFailedTokenUploadDoesNotCrash() {
        signIn(RAVI);
        Utility.MAIN_URL = OUT_OF_REACH;
        // The token upload fails here too; reaching the error toast without an exception shows
        // that the failure did not crash the screen.
        launch(Dashboard.class);
        waitFor(() -> Utility.str_error_msg.equals(ShadowToast.getTextOfLatestToast()));
    }
}
