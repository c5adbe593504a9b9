/*
 * Checks the TopEarners list and its empty state. Because the list fills only after the server
 * answers, each test waits on the row count or on the empty view becoming visible.
 */
package lanrania.com.gamepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The richest players, or the empty view when nobody qualifies. */
public class TopEarnersTest extends AppTestBase {

    @Test
    public void listsTheRichestPlayersFirst() {
        signIn(PRIYA);
        TopEarners earners = launch(TopEarners.class);
        ListView list = earners.findViewById(R.id.list_earners);
        waitFor(() -> list.getChildCount() == 2);
        // Each row shows rank, full name and wallet amount; 245 above 115 gives the order.
        String[][] expected = {{"1", "Ravi Kumar", "245"}, {"2", "Priya Sharma", "115"}};
        for (int i = 0; i < expected.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.t_serialt)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.t_namet)).getText().toString());
            assertEquals(expected[i][2], ((TextView) row.findViewById(R.id.t_amountt)).getText().toString());
        }
        // While rows are shown, the empty view stays hidden.
        assertEquals(View.GONE, earners.findViewById(R.id.linear_games).getVisibility());
    }

    @Test
    public void anEmptyAnswerShowsNoTopEarnersAndABlockedPlayerIsSentToBlocked() {
        // Blocked players are left out and Anil has nothing in his wallet, so nobody is listed.
        server.setBlocked(RAVI, true);
        server.setBlocked(PRIYA, true);
        signIn("9000000001");
        TopEarners earners = launch(TopEarners.class);
        waitFor(() -> earners.findViewById(R.id.linear_games).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, earners.findViewById(R.id.list_earners).getVisibility());
        assertEquals("No New Top Earners!", ShadowToast.getTextOfLatestToast());
        assertTrue(shownText(earners).contains("No New Top Earners!"));

        // The blocks set on the server earlier in this test still hold, so this launch for RAVI
        // goes to Blocked.
        signIn(RAVI);
        TopEarners blocked = launch(TopEarners.class);
        assertEquals(Blocked.class.getName(), nextStarted(blocked).getComponent().getClassName());
    }
}
