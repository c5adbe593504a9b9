/*
 * Drives the withdraw tab, the second page of the MyWallet pager, through Robolectric. Each test
 * signs a player in, opens that page, fills the mobile and amount fields, ticks a pay-mode box and
 * clicks the withdraw button. Results are read from field errors, toasts and the latest
 * AlertDialog. The server's stored balance and newest history row show whether a withdrawal was
 * booked. openTab must run before withdraw, because withdraw looks up its views in the tab view
 * that openTab stores.
 */
package lanrania.com.gamepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The WITHDRAW tab checks its fields and sends the request to api_withdraw. */
public class WithDrawTest extends AppTestBase {

    /**
     * Kept so a test can pause, stop and destroy the activity while a reply is still pending.
     */
    private ActivityController<MyWallet> screen;
    private MyWallet wallet;
    private View tab;

    /**
     * Idling the main looper after paging to index 1 lets the page's fragment build its view
     * before getView reads it. Each call replaces the controller, activity and tab, so a second
     * call moves the test to the other player's screen.
     */
    private void openTab(String player) {
        signIn(player);
        screen = Robolectric.buildActivity(MyWallet.class).setup();
        wallet = screen.get();
        ViewPager pager = wallet.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
    }

    /**
     * mode is the id of a pay-mode check box to tick, or 0 to tick none; boxes ticked earlier are
     * left as they are.
     */
    private void withdraw(String mobile, String amount, int mode) {
        ((EditText) tab.findViewById(R.id.e_mobile_no)).setText(mobile);
        ((EditText) tab.findViewById(R.id.e_amounts)).setText(amount);
        if (mode != 0) {
            ((CheckBox) tab.findViewById(mode)).setChecked(true);
        }
        tab.findViewById(R.id.btn_withdw).performClick();
    }

    /** Waits for the answer dialog and returns its message. */
    private static String answer() {
        // The reply is not there at once, so this waits until the newest dialog is an AlertDialog
        // before reading its message.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void acceptedWithdrawTakesTheAmountAndOkGoesToDashboard() {
        openTab(RAVI);
        withdraw("9876543210", "100", R.id.c_paytm);
        assertEquals("Withdraw has been done. It will be processed in 24 to 48 hours", answer());
        // RAVI starts with 245, as the refusal test shows, so 245 minus 100 leaves 145.
        assertEquals("145", server.wallet(RAVI));
        JsonObject row = server.player(RAVI).getAsJsonArray("history").get(0).getAsJsonObject();
        assertEquals("Withdraw 100", row.get("mvalue").getAsString() + " " + row.get("twamount").getAsString());
        assertEquals("To 9876543210 by Paytm, processed in 24 to 48 hours", row.get("tw_note").getAsString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Dashboard.class.getName(), nextStarted(wallet).getComponent().getClassName());
    }

    @Test
    public void fieldsAndPayModeAreCheckedInTurn() {
        openTab(RAVI);
        EditText mobile = tab.findViewById(R.id.e_mobile_no), amount = tab.findViewById(R.id.e_amounts);
        withdraw("", "", 0);
        assertEquals("Please Enter Mobile No.", mobile.getError().toString());
        assertNull(amount.getError());
        withdraw("9876543210", "", 0);
        assertEquals("Please Enter Amount", amount.getError().toString());
        // With both fields filled but no box ticked, the checks reach the pay mode, which is
        // reported in a toast rather than as a field error.
        withdraw("9876543210", "50", 0);
        assertEquals("Please select Pay Mode", ShadowToast.getTextOfLatestToast());

        ((CheckBox) tab.findViewById(R.id.c_paytm)).setChecked(true);
        ((CheckBox) tab.findViewById(R.id.c_paytm)).setChecked(false);
        // Clearing the toasts means the next assertion can only pass on a toast from the click
        // made after the box was unticked.
        ShadowToast.reset();
        withdraw("9876543210", "50", 0);
        assertEquals("Please select Pay Mode", ShadowToast.getTextOfLatestToast());
        // No dialog and an unchanged 245 show that none of the refused clicks booked a withdrawal.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("245", server.wallet(RAVI));
    }

    @Test
    public void switchingPayModeKeepsOneBoxAndSendsTheLastPicked() {
        openTab(RAVI);
        CheckBox gpay = tab.findViewById(R.id.c_gpay);
        gpay.setChecked(true);
        // gpay is ticked before phonepay, so the assertions show that the boxes act as one choice
        // and that the request carries PhonePe.
        withdraw("9876543210", "20", R.id.c_phonepay);
        assertFalse(gpay.isChecked());
        assertEquals("Withdraw has been done. It will be processed in 24 to 48 hours", answer());
        assertTrue(server.player(RAVI).getAsJsonArray("history").get(0).getAsJsonObject().get("tw_note").getAsString().endsWith("by PhonePe, processed in 24 to 48 hours"));
    }

    @Test
    public void serverRefusalsShowOnTheFieldInAToastOrInTheNoMatchDialog() {
        openTab(RAVI);
        EditText amount = tab.findViewById(R.id.e_amounts);
        withdraw("9876543210", "300", R.id.c_gpay);
        // 300 is above the 245 balance, so the server's refusal lands as an error on the amount
        // field.
        waitFor(() -> amount.getError() != null);
        assertEquals("Amount is more than your wallet balance of Rs. 245", amount.getError().toString());
        withdraw("12345", "10", R.id.c_gpay);
        waitFor(() -> "Enter a valid 10 digit mobile number".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("245", server.wallet(RAVI));

        // This number has a balance of 0 and no joined match, so its refusal comes back in the
        // dialog.
        openTab("9000000001");
        withdraw("9000000001", "10", R.id.c_phonepay);
        assertEquals("Withdraw can not be done until you play a match", answer());
        assertEquals("0", server.wallet("9000000001"));
    }

    @Test
    public void answerAfterTheWalletIsClosedIsDroppedWithoutACrash() {
        // The app's tasks are held, so the answer lands after the close.
        List<Runnable> tasks = holdTasks();
        openTab(RAVI);
        // Dropping the tasks queued while opening the tab leaves only the withdraw's work for
        // runHeld.
        tasks.clear();
        withdraw("9876543210", "100", R.id.c_paytm);
        screen.pause().stop().destroy();
        ShadowToast.reset();
        runHeld(tasks);
        // The balance still drops to 145, so the request was made, but no toast appears for a
        // reply that arrives after the activity is destroyed.
        assertEquals("145", server.wallet(RAVI));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
