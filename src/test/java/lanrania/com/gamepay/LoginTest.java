/*
 * Robolectric tests of the login screen. A number is typed and the login button pressed, and the
 * screen started next shows how the server treated that number. The stored preferences and the
 * server's records are then checked for the side effects of each path: an OTP for a registered
 * player, registration for an unknown number, and Blocked for a blocked one.
 */
package lanrania.com.gamepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The player logs in with a mobile number and is sent on by the server's answer. */
public class LoginTest extends AppTestBase {

    /**
     * Each call launches a new Login, so one test can try several numbers in turn.
     */
    private static Login logIn(String mobile) {
        Login login = launch(Login.class);
        ((EditText) login.findViewById(R.id.e_mobile)).setText(mobile);
        click(login, R.id.btn_login);
        return login;
    }

    private static String storedMobile() {
        return new PreferenceUtils(RuntimeEnvironment.getApplication()).getMobileNo();
    }

    @Test
    public void registeredNumberGetsAnOtpAndOpensVerifyOtp() {
        Login login = logIn(RAVI);
        assertEquals(VerifyOtp.class.getName(), nextStarted(login).getComponent().getClassName());
        // Login finishes itself after sending the player on, so pressing back does not return to
        // it.
        assertTrue(login.isFinishing());
        assertEquals(RAVI, storedMobile());
        // The OTP the server recorded is 4 to 6 digits, and sending it does not mark the player
        // verified.
        assertTrue(server.lastOtp(RAVI).matches("\\d{4,6}"));
        assertFalse(server.player(RAVI).get("verified").getAsBoolean());
    }

    @Test
    public void unregisteredNumberOpensRegistrationPrefilledAndBlockedOpensBlocked() {
        Intent next = nextStarted(logIn("9811122233"));
        assertEquals(Registration.class.getName(), next.getComponent().getClassName());
        // The unknown number is still saved, and Registration, launched with the same intent,
        // shows it pre-filled.
        assertEquals("9811122233", storedMobile());
        assertEquals("9811122233", text(launch(Registration.class, next), R.id.e_mobile));

        assertEquals(Blocked.class.getName(), nextStarted(logIn(BLOCKED)).getComponent().getClassName());
        // No OTP is recorded for a blocked number.
        assertNull(server.lastOtp(BLOCKED));
    }

    @Test
    public void emptyNumberAsksForItAndPostsNothing() {
        Login login = logIn("");
        // An empty number shows the shared empty-field message, starts no screen and keeps Login
        // open.
        assertEquals(Utility.str_empty, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
