/*
 * Checks the Results tab of Dashboard and the ResultsInfoDetails screen against the server's
 * finished matches. The first test goes from the list to the intent for the details screen and
 * checks every extra a row passes. The second builds that same intent by hand and launches the
 * details screen directly, so each side of the hand-off is checked on its own. rows turns a
 * RecyclerView into "serial name kills prize" strings, so a whole list is compared with one
 * assertEquals.
 */
package lanrania.com.gamepay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Results tab lists finished matches; ResultsInfoDetails shows their winners and participants. */
public class ResultsTest extends AppTestBase {

    /** The rows a loaded list shows as "name kills prize", laid out as the RecyclerView does. */
    private static List<String> rows(ResultsInfoDetails screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // The adapter is set only once data has arrived. Child views exist only after layout, so
        // the list is laid out before its children are read.
        waitFor(() -> list.getAdapter() != null);
        layOut(list, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            // The winners list and the full list use different row views, and the id argument
            // picks which set of cell ids to read.
            for (int field : id == R.id.list_winner ? new int[]{R.id.t_serial, R.id.t_name, R.id.t_kill, R.id.t_winning}
                    : new int[]{R.id.t_serialm, R.id.t_namem, R.id.t_killm, R.id.t_winningm}) {
                // A space goes before every cell but the first, giving e.g. "1 RaviPro 5 120".
                row.append(row.length() > 0 ? " " : "").append(((TextView) list.getChildAt(i).findViewById(field)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void resultsTabListsFinishedMatchesAndOpensTheirDetails() {
        signIn(RAVI);
        Dashboard home = launch(Dashboard.class);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.results);
        // Switching tabs replaces the content, so the wait checks that list_games exists before
        // reading its adapter.
        waitFor(() -> home.findViewById(R.id.list_games) != null
                && ((ListView) home.findViewById(R.id.list_games)).getAdapter() != null);
        ListView list = home.findViewById(R.id.list_games);
        layOut(list, 5000);
        assertEquals(2, list.getChildCount());
        View cup = list.getChildAt(0), finals = list.getChildAt(1);
        assertEquals("Erangel Solo Cup", ((TextView) cup.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Miramar Squad Finals", ((TextView) finals.findViewById(R.id.txt_title)).getText().toString());

        cup.findViewById(R.id.btn_watch).performClick();
        // A row with a replay link opens it; the row without one shows a toast instead.
        assertEquals("https://video.example/replay/301", nextStarted(home).getDataString());
        finals.findViewById(R.id.btn_watch).performClick();
        assertEquals("No video available", ShadowToast.getTextOfLatestToast());

        // Tapping the row body opens the details screen, passing the match's fields as string
        // extras.
        cup.findViewById(R.id.R_Main).performClick();
        Intent details = nextStarted(home);
        assertEquals(ResultsInfoDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("301", details.getStringExtra("mid"));
        assertEquals("Erangel Solo Cup", details.getStringExtra("title"));
        assertEquals("09:00 PM", details.getStringExtra("time"));
        assertEquals("300", details.getStringExtra("winprize"));
        assertEquals("10", details.getStringExtra("perkill"));
        assertEquals("20", details.getStringExtra("price"));
        assertEquals("https://video.example/replay/301", details.getStringExtra("video"));
        assertEquals("Prizes have been added to the winners' wallets.", details.getStringExtra("note"));
    }

    @Test
    public void detailsShowDecryptedWinnersThenParticipantsAndTheVideo() {
        signIn(PRIYA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultsInfoDetails.class)
                .putExtra("mid", "301").putExtra("title", "Erangel Solo Cup").putExtra("date", LocalDate.now().minusDays(5).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")))
                .putExtra("time", "09:00 PM").putExtra("winprize", "300").putExtra("perkill", "10")
                .putExtra("price", "20").putExtra("video", "https://video.example/replay/301")
                .putExtra("note", "Prizes have been added to the winners' wallets.");
        // The date extra is five days before today in dd-MM-yyyy, so the match lies in the past
        // whatever day the test runs.
        ResultsInfoDetails screen = launch(ResultsInfoDetails.class, intent);
        assertEquals("Erangel Solo Cup", text(screen, R.id.txt_title));
        assertEquals("300", text(screen, R.id.txt_winning_prize));
        assertEquals("Prizes have been added to the winners' wallets.", text(screen, R.id.txt_note));
        assertEquals(Arrays.asList("1 RaviPro 5 120", "2 PriyaX 3 60"), rows(screen, R.id.list_winner));

        // Participants load only after R_Load_P is tapped. The full list repeats the winners and
        // adds SunilS with no prize.
        click(screen, R.id.R_Load_P);
        assertEquals(Arrays.asList("1 RaviPro 5 120", "2 PriyaX 3 60", "3 SunilS 1 0"), rows(screen, R.id.list_all_winner));

        click(screen, R.id.R_bottom_spectate);
        Intent video = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://video.example/replay/301", video.getDataString());

        // A copy of the first intent, with mid and video replaced, opens a second match that has
        // an empty video link, which produces the toast.
        ResultsInfoDetails noVideo = launch(ResultsInfoDetails.class,
                new Intent(intent).putExtra("mid", "302").putExtra("video", ""));
        click(noVideo, R.id.R_bottom_spectate);
        assertEquals("No video available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadShowsTheErrorAndAReplyAfterTheScreenIsGoneIsDropped() {
        // The shared helper runs with the Results tab's menu id, so it exercises this tab's load.
        failedThenLateLoad(R.id.results);
    }
}
