/*
 * Exercises the To Friend page of MyWallet, signed in as RAVI with 245 in the wallet while PRIYA
 * holds 115. openTab finds the page's two fields, and transfer fills them and presses the transfer
 * button. Each test then reads the field errors, the confirming dialog, or the server's wallets
 * and histories.
 */
package lanrania.com.gamepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The To Friend tab moves money from the player's wallet to a friend's through api_transfer. */
public class FriendToFriendTest extends AppTestBase {

    private MyWallet wallet;
    private EditText mobile, amount;

    private void openTab() {
        signIn(RAVI);
        wallet = launch(MyWallet.class);
        ViewPager pager = wallet.findViewById(R.id.pager);
        // Page 2 is not built while page 0 is shown, because a ViewPager keeps only one page on
        // either side by default, so the test selects it and idles to create its view.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        mobile = tab.findViewById(R.id.e_mobile_no);
        amount = tab.findViewById(R.id.e_amounts);
    }

    private void transfer(String friend, String rupees) {
        mobile.setText(friend);
        amount.setText(rupees);
        // The button lives in the fragment's view, which sits inside the activity's window, so the
        // activity can find it.
        click(wallet, R.id.btn_transfer);
    }

    @Test
    public void transferMovesTheAmountBetweenBothWalletsAndHistories() {
        openTab();
        transfer(PRIYA, "40");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rs. 40 sent to Priya Sharma", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // 245 − 40 = 205 for the sender and 115 + 40 = 155 for the friend.
        assertEquals("205", server.wallet(RAVI));
        assertEquals("155", server.wallet(PRIYA));
        JsonObject sent = server.player(RAVI).getAsJsonArray("history").get(0).getAsJsonObject();
        JsonObject got = server.player(PRIYA).getAsJsonArray("history").get(0).getAsJsonObject();
        // Each row is joined as label, amount and the other party's mobile, so one assertion
        // checks all three.
        assertEquals("Sent to Friend 40 " + PRIYA, sent.get("mvalue").getAsString() + " " + sent.get("twamount").getAsString() + " " + sent.get("mpayvalue").getAsString());
        assertEquals("Received from Friend 40 " + RAVI, got.get("mvalue").getAsString() + " " + got.get("twamount").getAsString() + " " + got.get("mpayvalue").getAsString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Closing the dialog takes the player back to the dashboard.
        assertEquals(Dashboard.class.getName(), nextStarted(wallet).getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        openTab();
        transfer("", "40");
        assertEquals("Please Enter Mobile No.", mobile.getError().toString());
        transfer(PRIYA, "");
        assertEquals("Please Enter Amount", amount.getError().toString());
        // Idling lets any request that had started post its result, so the absence of a dialog
        // shows that none was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("245", server.wallet(RAVI));
    }

    @Test
    public void unknownFriendAndTooLargeAmountAreRefusedOnTheirFields() {
        openTab();
        transfer("9999999999", "40");
        // The refusal comes back from the server, so the test waits for the field error to appear.
        waitFor(() -> mobile.getError() != null);
        assertEquals("No player has this mobile number", mobile.getError().toString());
        transfer(PRIYA, "500");
        waitFor(() -> amount.getError() != null);
        assertEquals("Amount is more than your wallet balance of Rs. 245", amount.getError().toString());
        assertEquals("245", server.wallet(RAVI));
        // Neither refusal moved any money.
        assertEquals("115", server.wallet(PRIYA));
    }
}
