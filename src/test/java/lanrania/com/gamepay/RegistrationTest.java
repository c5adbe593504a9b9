/*
 * Exercises the Registration screen against the test server, checking both what the screen shows
 * and what the server stored. Each test starts from a form opened for a number with no player.
 * fillValidForm and pickBirthDate build a form that passes every check on the screen, so a test
 * can change one field at a time. The date goes through the real DatePickerDialog, so the screen's
 * own listener writes it into the field. Gender lives in a static field on Registration, so
 * openForm clears it before every test; otherwise a choice made in one test would carry into the
 * next.
 */
package lanrania.com.gamepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new player fills the form; the server registers the number and issues an OTP. */
public class RegistrationTest extends AppTestBase {
    /**
     * The tests expect the server to hold no player for this number until a registration succeeds,
     * which the assertNull checks rely on.
     */
    private static final String NEW = "9811122233";
    private Registration screen;

    @Before
    public void openForm() {
        Registration.mGender = ""; // static: a fresh process starts with none picked
        signIn(NEW); // as Login leaves it for an unregistered number
        // signIn must come before launch: the mobile field comes prefilled with the signed-in
        // number, as the first test asserts.
        screen = launch(Registration.class);
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    /** Opens the date of birth picker, sets the date on its picker and presses OK. */
    private void pickBirthDate(int year, int month, int day) {
        click(screen, R.id.e_age);
        // The cast holds only while tapping e_age leaves a DatePickerDialog as the latest dialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based as in Calendar, so Calendar.MAY (4) with day 15 appears in the
        // field as "15-5-2000".
        dialog.getDatePicker().updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the OK click, so the field text and the
        // t_dob visibility are updated before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills in every field so that it passes the screen's checks. The second radio button is the
     * one the server later stores as "Female". The referral may be empty or a mobile number.
     */
    private void fillValidForm(String referral) {
        field(R.id.e_fname).setText("Kiran");
        field(R.id.e_lname).setText("Rao");
        field(R.id.e_email).setText("kiran.rao@example.com");
        ((RadioButton) ((RadioGroup) screen.findViewById(R.id.radioGroup1)).getChildAt(1)).setChecked(true);
        pickBirthDate(2000, Calendar.MAY, 15);
        field(R.id.e_refNo).setText(referral);
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(true);
    }

    @Test
    public void registeringWithAReferralOpensVerifyOtpAndCreditsBothPlayers() {
        assertEquals(NEW, text(screen, R.id.e_mobile));
        // The register button starts disabled and is enabled once the form has been filled.
        assertFalse(screen.findViewById(R.id.register).isEnabled());
        fillValidForm(RAVI);
        assertEquals("15-5-2000", text(screen, R.id.e_age));
        assertTrue(screen.findViewById(R.id.register).isEnabled());
        click(screen, R.id.register);

        assertEquals(VerifyOtp.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals("Registered successfully, OTP sent to " + NEW, ShadowToast.getTextOfLatestToast());
        JsonObject player = server.player(NEW);
        assertEquals("Kiran", player.get("firstname").getAsString());
        assertEquals("kiran.rao@example.com", player.get("email").getAsString());
        assertEquals("Female", player.get("gender").getAsString());
        assertEquals("15-5-2000", player.get("dob").getAsString());
        // Registration stores the player unverified; verification is left to the OTP screen that
        // opens next.
        assertFalse(player.get("verified").getAsBoolean());
        // The test does not fix the OTP value, so only its shape of four to six digits is checked.
        assertTrue(server.lastOtp(NEW).matches("\\d{4,6}"));
        // Both sides gain 5: the new player starts at 5, and RAVI goes from 245 (the balance the
        // refusal test keeps) to 250.
        assertEquals("5", server.wallet(NEW));
        assertEquals("250", server.wallet(RAVI));
    }

    @Test
    public void eachFaultyFieldIsFlaggedInTurnAndNothingIsSent() {
        // Each click reports one problem, and fixing it reveals the next. This pins the order:
        // first name, last name, mobile, email, gender, birth date, then age.
        click(screen, R.id.register);
        assertEquals("Please Enter First Name", field(R.id.e_fname).getError().toString());
        field(R.id.e_fname).setText("Kiran");
        click(screen, R.id.register);
        assertEquals("Please Enter Last Name", field(R.id.e_lname).getError().toString());
        field(R.id.e_lname).setText("Rao");
        // The field is prefilled with the signed-in number, so it has to be cleared to reach the
        // empty-mobile message.
        field(R.id.e_mobile).setText("");
        click(screen, R.id.register);
        assertEquals("Please Enter Mobile number", field(R.id.e_mobile).getError().toString());
        // One digit short of NEW: not empty, yet refused as invalid, which gives a different
        // message.
        field(R.id.e_mobile).setText("981112223");
        click(screen, R.id.register);
        assertEquals("Enter Valid Mobile Number", field(R.id.e_mobile).getError().toString());
        field(R.id.e_mobile).setText(NEW);
        click(screen, R.id.register);
        assertEquals("Please Enter Email Id", field(R.id.e_email).getError().toString());
        field(R.id.e_email).setText("kiran.rao@");
        click(screen, R.id.register);
        assertEquals("Invalid Email", field(R.id.e_email).getError().toString());
        field(R.id.e_email).setText("kiran.rao@example.com");
        click(screen, R.id.register);
        // Gender has no text field, so its problem is reported by a toast.
        assertEquals("Please Select Gender", ShadowToast.getTextOfLatestToast());
        ((RadioButton) ((RadioGroup) screen.findViewById(R.id.radioGroup1)).getChildAt(0)).setChecked(true);
        click(screen, R.id.register);
        // A missing birth date shows the t_dob view instead of setting an error on a field.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.t_dob).getVisibility());

        // Seventeen years before today is under 18 whatever the current date, so the age rule must
        // refuse it.
        Calendar underAge = Calendar.getInstance();
        underAge.add(Calendar.YEAR, -17);
        pickBirthDate(underAge.get(Calendar.YEAR), underAge.get(Calendar.MONTH), underAge.get(Calendar.DAY_OF_MONTH));
        assertEquals(View.GONE, screen.findViewById(R.id.t_dob).getVisibility());
        click(screen, R.id.register);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.t_dob1).getVisibility());
        assertEquals("Age must be 18+", field(R.id.e_age).getError().toString());
        // None of the refused clicks created a player on the server.
        assertNull(server.player(NEW));
    }

    @Test
    public void serverRefusalsLandOnTheEmailOrReferralField() {
        // No referral here, so RAVI's wallet must still read 245 at the end.
        fillValidForm("");
        field(R.id.e_email).setText("ravi.kumar@example.com");
        click(screen, R.id.register);
        // Refusals from the server arrive after the request completes, so the test waits for the
        // error rather than asserting straight after the click.
        waitFor(() -> field(R.id.e_email).getError() != null);
        assertEquals("This email id is already registered", field(R.id.e_email).getError().toString());

        field(R.id.e_email).setText("kiran.rao@example.com");
        field(R.id.e_refNo).setText("9000099999");
        click(screen, R.id.register);
        waitFor(() -> field(R.id.e_refNo).getError() != null);
        assertEquals("Invalid referral code", field(R.id.e_refNo).getError().toString());

        field(R.id.e_refNo).setText(NEW);
        click(screen, R.id.register);
        // String.valueOf turns a null error into "null", so the condition stays false until the
        // message appears, with no NullPointerException.
        waitFor(() -> "You cannot use your own number as referral code".equals(String.valueOf(field(R.id.e_refNo).getError())));

        field(R.id.e_refNo).setText("");
        // A number that is already registered is reported by a toast, not as an error on the
        // mobile field.
        field(R.id.e_mobile).setText(PRIYA);
        click(screen, R.id.register);
        waitFor(() -> "This mobile number is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.player(NEW));
        // After a refusal the screen stays open so the player can correct the form.
        assertFalse(screen.isFinishing());
        assertEquals("245", server.wallet(RAVI));
    }
}
