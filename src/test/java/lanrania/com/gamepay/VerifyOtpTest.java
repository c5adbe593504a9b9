/*
 * Checks the VerifyOtp screen: the right code, an empty or wrong code, and Get OTP Again. verified
 * reads the server's player record, so each test checks the effect on the server as well as the
 * screen. askAgain signs in, opens the screen and confirms the resend dialog, then returns the
 * screen so a code can be submitted.
 */
package lanrania.com.gamepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The player enters the OTP the server issued, or asks for another. */
public class VerifyOtpTest extends AppTestBase {
    /** Seeded as registered with OTP 4821 pending. */
    private static final String ANIL = "9000000001";

    private static void submit(VerifyOtp screen, String otp) {
        ((EditText) screen.findViewById(R.id.editTextOtp)).setText(otp);
        click(screen, R.id.button_otp);
    }

    private boolean verified(String mobile) {
        // Assumes the server holds a player for the number; otherwise player returns null and this
        // call throws.
        return server.player(mobile).get("verified").getAsBoolean();
    }

    @Test
    public void rightCodeOpensDashboardAndVerifiesThePlayer() {
        signIn(ANIL);
        VerifyOtp screen = launch(VerifyOtp.class);
        // The screen shows the signed-in number in textView.
        assertEquals(ANIL, text(screen, R.id.textView));
        submit(screen, server.lastOtp(ANIL));
        assertEquals(Dashboard.class.getName(), nextStarted(screen).getComponent().getClassName());
        // On success the screen also finishes itself.
        assertTrue(screen.isFinishing());
        assertTrue(verified(ANIL));
    }

    @Test
    public void emptyOrWrongCodeIsRefusedWithAToast() {
        signIn(ANIL);
        VerifyOtp screen = launch(VerifyOtp.class);
        // An empty entry is refused on the screen with a toast. A wrong code is refused only once
        // the server answers, hence the wait that follows.
        submit(screen, "");
        assertEquals("Please Enter OTP", ShadowToast.getTextOfLatestToast());

        submit(screen, "1234");
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(verified(ANIL));
        // A wrong guess leaves the pending code 4821 unchanged.
        assertEquals("4821", server.lastOtp(ANIL));
    }

    private static VerifyOtp askAgain(String mobile) {
        signIn(mobile);
        VerifyOtp screen = launch(VerifyOtp.class);
        click(screen, R.id.txt_getOtps);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Get OTP Again!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return screen;
    }

    @Test
    public void getOtpAgainIssuesANewCodeThatVerifiesAndSendsABlockedPlayerToBlocked() {
        // RAVI starts with no OTP; the resend makes the server issue one, and that code then
        // verifies.
        assertNull(server.lastOtp(RAVI));
        VerifyOtp screen = askAgain(RAVI);
        waitFor(() -> server.lastOtp(RAVI) != null);
        assertFalse(verified(RAVI));
        submit(screen, server.lastOtp(RAVI));
        assertEquals(Dashboard.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(verified(RAVI));

        // For a blocked number the resend leads to Blocked and no OTP is issued.
        VerifyOtp blocked = askAgain(BLOCKED);
        assertEquals(Blocked.class.getName(), nextStarted(blocked).getComponent().getClassName());
        assertNull(server.lastOtp(BLOCKED));
    }
}
