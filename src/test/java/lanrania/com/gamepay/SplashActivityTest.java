/*
 * Checks where SplashActivity sends the player by reading the next activity it starts. Each test
 * sets the session or server state first (signed-in number, app version, network, or base URL) and
 * only then launches, because the splash routes from its first request.
 */
package lanrania.com.gamepay;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The splash asks the server who the player is and routes. */
public class SplashActivityTest extends AppTestBase {

    @Test
    public void newInstallGoesToLogin() {
        SplashActivity splash = launch(SplashActivity.class);
        // With nobody signed in, the splash routes to Login.
        assertEquals(Login.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void verifiedPlayerGoesToDashboardAndBlockedToBlocked() {
        signIn(RAVI);
        assertEquals(Dashboard.class.getName(), nextStarted(launch(SplashActivity.class)).getComponent().getClassName());
        signIn(BLOCKED);
        assertEquals(Blocked.class.getName(), nextStarted(launch(SplashActivity.class)).getComponent().getClassName());
    }

    @Test
    public void oldVersionShowsTheUpdateDialog() {
        // With the server's app version set to "1.1", the app counts as outdated and shows the
        // update dialog.
        server.setAppVersion("1.1");
        signIn(RAVI);
        launch(SplashActivity.class);
        // The dialog appears only after the server answers, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Gamepay app is outdated. Please, update it to the latest version.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void offlineOpensNoInternetWhoseRetryRestartsTheSplash() {
        goOffline();
        SplashActivity splash = launch(SplashActivity.class);
        assertEquals(NoInternetConnectNew.class.getName(), nextStarted(splash).getComponent().getClassName());

        NoInternetConnectNew offline = launch(NoInternetConnectNew.class);
        // Retry checks the connection on each tap: while offline it shows a toast, and once online
        // it starts SplashActivity again.
        click(offline, R.id.btn_tryagain);
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());

        goOnline();
        click(offline, R.id.btn_tryagain);
        assertEquals(SplashActivity.class.getName(), nextStarted(offline).getComponent().getClassName());
    }

    @Test
    public void aFailedOrNonSuccessStatusRequestTellsThePlayerAndOffersTheRetry() {
        signIn(RAVI);
        // Every request is built on the static Utility.MAIN_URL. An unreachable base covers a
        // failed request; a "missing/" path on the server covers a non-success status. Both end on
        // NoInternetConnectNew with str_error_msg.
        Utility.MAIN_URL = OUT_OF_REACH;
        assertEquals(NoInternetConnectNew.class.getName(), nextStarted(launch(SplashActivity.class)).getComponent().getClassName());
        assertEquals(Utility.str_error_msg, ShadowToast.getTextOfLatestToast());

        // The toast is reset so the second assertion cannot pass on the toast left by the first
        // case.
        ShadowToast.reset();
        Utility.MAIN_URL = server.url() + "missing/";
        assertEquals(NoInternetConnectNew.class.getName(), nextStarted(launch(SplashActivity.class)).getComponent().getClassName());
        assertEquals(Utility.str_error_msg, ShadowToast.getTextOfLatestToast());
    }
}
