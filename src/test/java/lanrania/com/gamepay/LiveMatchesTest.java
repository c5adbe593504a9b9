/*
 * Robolectric tests of live matches, run as a signed-in player. The dashboard's live tab is
 * selected and its list is read row by row. LiveInfoDetails is launched with the "mid" and
 * "spectate" extras that a row tap sends. The titles, ids, logins and links expected here are what
 * the test's server returns for RAVI and PRIYA, so changing that data means changing these
 * assertions. What the details screen shows depends on who is signed in: RAVI sees the room login
 * and PRIYA does not.
 */
package lanrania.com.gamepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The InPlay tab lists live matches under the banners; LiveInfoDetails gives the room login and participants. */
public class LiveMatchesTest extends AppTestBase {

    /** Opens a live match's details as a row tap does and waits for the match to fill the screen. */
    private static LiveInfoDetails open(String mid, String spectate) {
        // The "spectate" extra carries the video link; the last detail test passes an empty string
        // and expects the no-video toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveInfoDetails.class)
                .putExtra("mid", mid).putExtra("spectate", spectate);
        LiveInfoDetails screen = launch(LiveInfoDetails.class, intent);
        // The title stays blank until the match has loaded, so waiting on it makes the later
        // assertions read server data rather than the bare layout.
        waitFor(() -> !text(screen, R.id.txt_title).isEmpty());
        return screen;
    }

    /** Copies from the room login sheet and returns what the clipboard then holds. */
    private static String copied(Dialog sheet, int button) {
        // Each copy button replaces the clipboard's primary clip, so reading item 0 right after
        // the click returns the value that button copied; a second call returns the second value.
        sheet.findViewById(button).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void liveTabListsOngoingMatchesUnderTheBannersAndSpectates() {
        signIn(RAVI);
        Dashboard home = launch(Dashboard.class);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.live);
        // The slider is only found once the live tab's content is inflated, so the list lookup
        // below must come after this wait.
        waitFor(() -> home.findViewById(R.id.slider) != null);
        ListView list = home.findViewById(R.id.list_games);
        // Waits for the adapter and for a known banner title, so the banner text checked next is
        // already on screen.
        waitFor(() -> list.getAdapter() != null && shownText(home).contains("Weekend Squad Cup"));
        assertTrue(shownText(home).contains("Refer a friend, both get Rs. 5"));
        // A ListView only makes rows into children during layout, so laying it out with room
        // (5000) is what lets getChildCount report both matches.
        layOut(list, 5000);
        assertEquals(2, list.getChildCount());
        View vikendi = list.getChildAt(0), duo = list.getChildAt(1);
        assertEquals("Vikendi Squad Live", ((TextView) vikendi.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Erangel Duo Live", ((TextView) duo.findViewById(R.id.txt_title)).getText().toString());
        // Only the first match shows its gift icon; the second row uses GONE, not INVISIBLE.
        assertEquals(View.VISIBLE, vikendi.findViewById(R.id.img_gift).getVisibility());
        assertEquals(View.GONE, duo.findViewById(R.id.img_gift).getVisibility());

        // A match with a link starts a VIEW intent for that link. The duo match has no link, so it
        // only shows a toast.
        vikendi.findViewById(R.id.btn_spectate).performClick();
        Intent video = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://video.example/live/201", video.getDataString());
        duo.findViewById(R.id.btn_spectate).performClick();
        assertEquals("No video available", ShadowToast.getTextOfLatestToast());

        // Tapping the row body, not the spectate button, opens the details. The match id and its
        // link are passed as extras.
        vikendi.findViewById(R.id.R_Main).performClick();
        Intent details = nextStarted(home);
        assertEquals(LiveInfoDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("201", details.getStringExtra("mid"));
        assertEquals("https://video.example/live/201", details.getStringExtra("spectate"));
    }

    @Test
    public void registeredPlayerGetsTheRoomLoginAndTheParticipants() {
        signIn(RAVI);
        LiveInfoDetails screen = open("201", "https://video.example/live/201");
        assertEquals("Vikendi Squad Live", text(screen, R.id.txt_title));
        assertEquals("Vikendi", text(screen, R.id.txt_map));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.R_login).getVisibility());

        // The login sheet is a dialog, fetched as the latest one shown; its fields are checked
        // before each copy button is tried.
        click(screen, R.id.txt_login);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("7281934", ((TextView) sheet.findViewById(R.id.t_user)).getText().toString());
        assertEquals("snow201", ((TextView) sheet.findViewById(R.id.t_pswd)).getText().toString());
        assertEquals("7281934", copied(sheet, R.id.img_copy_u));
        // A toast confirms every copy.
        assertEquals("Copied Text", ShadowToast.getTextOfLatestToast());
        assertEquals("snow201", copied(sheet, R.id.img_copy_p));

        // The participant list loads only after this row is tapped, so the adapter is awaited
        // before the list is laid out.
        click(screen, R.id.R_Load_P);
        RecyclerView list = screen.findViewById(R.id.list_all_winner);
        waitFor(() -> list.getAdapter() != null);
        layOut(list, 5000);
        assertEquals(1, list.getChildCount());
        assertEquals("RaviPro", ((TextView) list.getChildAt(0).findViewById(R.id.t_namem)).getText().toString());

        click(screen, R.id.R_bottom_spectate);
        assertEquals("https://video.example/live/201", nextStarted(screen).getDataString());
    }

    @Test
    public void othersGetNoRoomLoginAndNoVideo() {
        signIn(PRIYA);
        LiveInfoDetails screen = open("202", "");
        assertEquals("Erangel Duo Live", text(screen, R.id.txt_title));
        // For this player on match 202 the login row is hidden entirely.
        assertEquals(View.GONE, screen.findViewById(R.id.R_login).getVisibility());
        click(screen, R.id.R_bottom_spectate);
        assertEquals("No video available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadShowsTheErrorAndAReplyAfterTheScreenIsGoneIsDropped() {
        // The shared scenario from the base class is run on the live tab; afterwards the loader
        // must be gone.
        Dashboard home = failedThenLateLoad(R.id.live);
        assertEquals(View.GONE, home.findViewById(R.id.avi).getVisibility());
    }

    @Test
    public void offlineReloadOfTheParticipantsLeavesNoSpinner() {
        signIn(RAVI);
        LiveInfoDetails screen = open("201", "https://video.example/live/201");
        // Runs the base class's offline participant reload on a screen that has already loaded
        // match 201 for RAVI.
        offlineReloadOfTheParticipants(screen);
    }
}
