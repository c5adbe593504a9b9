/*
 * Checks the Statistics screen: the player's totals, the list of matches played, and the dialog
 * with one match's entries. rows reads only those of six cell ids that a row actually has, so one
 * helper serves both the match rows and the dialog's entry rows. The second test signs in a
 * different number after the list has loaded, so the dialog's request goes out for a player with
 * no entries for that match.
 */
package lanrania.com.gamepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Totals, the matches played, and one match's entries in a dialog. */
public class StatisticsTest extends AppTestBase {

    /** The shown rows of a list, each as its texts joined by " | ". */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int[] ids = {R.id.t_count, R.id.t_title, R.id.t_user, R.id.t_fee, R.id.t_prizemoney, R.id.t_prize};
            StringBuilder line = new StringBuilder();
            for (int id : ids) {
                TextView cell = row.findViewById(id);
                // A cell missing from this row's view is skipped, so no empty column or stray
                // separator appears.
                if (cell != null) {
                    line.append(line.length() > 0 ? " | " : "").append(cell.getText());
                }
            }
            out.append(line).append('\n');
        }
        return out.toString();
    }

    @Test
    public void showsTotalsPlayedMatchesAndAMatchsEntries() {
        signIn(RAVI);
        Statistics stats = launch(Statistics.class);
        ListView played = stats.findViewById(R.id.list_games);
        // The list and the played total may be filled at different times, so the wait checks both.
        // The last column sums to 140 (120 + 20 + 0 + 0), matching totlernings.
        waitFor(() -> played.getChildCount() == 4 && text(stats, R.id.txt_tolplayed).equals("4"));
        assertEquals("7", text(stats, R.id.totlkill));
        assertEquals("140", text(stats, R.id.totlernings));
        assertEquals("1 | Erangel Solo Cup | 20 | 120\n"
                + "2 | Miramar Squad Finals | 0 | 20\n"
                + "3 | Vikendi Squad Live | 20 | 0\n"
                + "4 | Mini Solo Duel | 10 | 0\n", rows(played));

        // A waiting dialog may show first, so the wait checks for the entries list inside the
        // latest dialog.
        played.getChildAt(0).findViewById(R.id.img_info).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.List_new_stats) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView entries = dialog.findViewById(R.id.List_new_stats);
        waitFor(() -> entries.getChildCount() == 1);
        // The server sends the PUBG id encrypted; the dialog shows it plain.
        assertEquals("RaviPro | 20 | 120\n", rows(entries));
    }

    @Test
    public void aMatchWithNoEntriesForThePlayerShowsNoNewStatistics() {
        signIn(RAVI);
        Statistics stats = launch(Statistics.class);
        ListView played = stats.findViewById(R.id.list_games);
        waitFor(() -> played.getChildCount() == 4);
        // Another player signs in on this device; the server holds no entries of theirs for the match.
        signIn("9000000001");
        // The tap now requests entries for the newly signed-in number.
        played.getChildAt(0).findViewById(R.id.img_info).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        assertEquals("No New Statistics!", ShadowToast.getTextOfLatestToast());
        // No entries dialog opened: the latest dialog is still the waiting one, now dismissed.
        assertTrue(ShadowDialog.getLatestDialog() == wait);
    }

    @Test
    public void noMatchesShowsTheEmptyViewAndABlockedPlayerIsSentToBlocked() {
        // This number has played no matches, so the empty view replaces the list and a toast
        // shows.
        signIn("9000000001");
        Statistics stats = launch(Statistics.class);
        waitFor(() -> stats.findViewById(R.id.linear_games).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, stats.findViewById(R.id.list_games).getVisibility());
        assertEquals("No New Statistics!", ShadowToast.getTextOfLatestToast());
        assertTrue(shownText(stats).contains("No Matches Played Yet!"));

        // A blocked player is sent to Blocked instead of seeing statistics.
        signIn(BLOCKED);
        Statistics blocked = launch(Statistics.class);
        assertEquals(Blocked.class.getName(), nextStarted(blocked).getComponent().getClassName());
    }
}
