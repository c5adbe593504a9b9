package lanrania.com.gamepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Runs each test against a fresh backend stand-in on this machine. The app's AsyncTasks work on
 * real threads, so the tests idle the main looper until what they wait for shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Seeded players of stubs/backend/seed.json. */
    static final String RAVI = "9876543210", PRIYA = "9876501234", BLOCKED = "9123456780";
    /** An address on this machine where nothing listens, so every request to it fails. */
    static final String OUT_OF_REACH = "http://127.0.0.1:1/";

    protected BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        Utility.MAIN_URL = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void signIn(String mobile) {
        new PreferenceUtils(RuntimeEnvironment.getApplication()).setMobileNo(mobile);
    }

    static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the screen starts another and returns that intent. */
    static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static void goOffline() {
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    static void goOnline() {
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Goes offline and presses a details screen's participants reload: NoInternetConn opens and no spinner stays up. */
    static void offlineReloadOfTheParticipants(Activity details) {
        goOffline();
        click(details, R.id.R_Load_Q);
        assertEquals(NoInternetConn.class.getName(), nextStarted(details).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Measures and lays out a list at phone width and the given height, so its rows exist as children. */
    static void layOut(View list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    /** Holds the app's AsyncTasks here until runHeld, so each reply lands when the test says. */
    static List<Runnable> holdTasks() {
        List<Runnable> tasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        return tasks;
    }

    static void runHeld(List<Runnable> tasks) {
        for (Runnable task : tasks.toArray(new Runnable[0])) {
            task.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the tab with the server out of reach and checks that the player is told; then opens it
     * again and closes the screen before its reply lands, which must show nothing. Returns the
     * screen whose load failed.
     */
    static Dashboard failedThenLateLoad(int tab) {
        signIn(RAVI);
        List<Runnable> tasks = holdTasks();
        String url = Utility.MAIN_URL;
        Utility.MAIN_URL = OUT_OF_REACH;
        ActivityController<Dashboard> failed = openTabHeld(tab, tasks);
        runHeld(tasks);
        assertEquals(Utility.str_error_msg, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Utility.MAIN_URL = url;
        ActivityController<Dashboard> closed = openTabHeld(tab, tasks);
        closed.pause().stop().destroy();
        ShadowToast.reset();
        runHeld(tasks);
        assertEquals(0, ShadowToast.shownToastCount());
        return failed.get();
    }

    /** Opens a Dashboard tab with the tasks held, keeping only those the tab starts. */
    private static ActivityController<Dashboard> openTabHeld(int tab, List<Runnable> tasks) {
        ActivityController<Dashboard> home = Robolectric.buildActivity(Dashboard.class).setup();
        tasks.clear();
        ((BottomNavigationView) home.get().findViewById(R.id.navigation)).setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the screen's shown views, one a line, as a player reads them. */
    static String shownText(Activity screen) {
        StringBuilder out = new StringBuilder();
        collect(screen.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }
}
