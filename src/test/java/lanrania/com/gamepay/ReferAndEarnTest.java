/*
 * Robolectric tests of the referral screen. The signed-in player's referrals are loaded from the
 * server into a list, and the invite shares text that carries the referral code. That code is the
 * player's mobile number, as the shared text shows.
 */
package lanrania.com.gamepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** The referral code, the friends it brought, and the invite to share it. */
public class ReferAndEarnTest extends AppTestBase {

    @Test
    public void showsReferralsAndInviteSharesTheCode() {
        signIn(RAVI);
        ReferAndEarn refer = launch(ReferAndEarn.class);
        ListView list = refer.findViewById(R.id.L_list);
        // Waits for the single laid-out row rather than for the adapter; RAVI has one referral,
        // PRIYA, worth 5.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(RAVI, text(refer, R.id.t_mobile));
        assertEquals("1", text(refer, R.id.txt_total_amount));
        View row = list.getChildAt(0);
        assertEquals(PRIYA, ((TextView) row.findViewById(R.id.t_mob)).getText().toString());
        assertEquals("5", ((TextView) row.findViewById(R.id.t_AMOUNT)).getText().toString());
        // With at least one row, the no-data text stays hidden.
        assertEquals(View.GONE, refer.findViewById(R.id.t_nodata).getVisibility());

        click(refer, R.id.txt_invite);
        Intent chooser = nextStarted(refer);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser and taken from its EXTRA_INTENT; its plain-text
        // body must contain the code.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Referral Code: " + RAVI));
    }

    @Test
    public void noReferralsShowsTheNoDataTextAndABlockedPlayerIsSentToBlocked() {
        signIn(PRIYA);
        ReferAndEarn refer = launch(ReferAndEarn.class);
        // PRIYA has no referrals, so the list is hidden and the no-data text is shown.
        waitFor(() -> refer.findViewById(R.id.t_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, refer.findViewById(R.id.L_list).getVisibility());
        assertTrue(shownText(refer).contains("No referrals yet"));

        // Signing in again in the same test switches the player before the next launch, and the
        // blocked one is sent to Blocked.
        signIn(BLOCKED);
        ReferAndEarn blocked = launch(ReferAndEarn.class);
        assertEquals(Blocked.class.getName(), nextStarted(blocked).getComponent().getClassName());
    }
}
