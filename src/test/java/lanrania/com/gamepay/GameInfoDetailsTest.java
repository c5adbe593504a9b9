/*
 * Opens a match's details screen the way a row tap does, passing the match id and the status label
 * as extras, then checks what the screen shows and what its status button does. answer fills the
 * status dialog (one field for Join Now, two for Add a Friend) and returns the alert message or,
 * when there is no alert, the latest toast. Server wallets and join lists confirm the fees: the
 * balances asserted give 30 for match 102 and 20 for match 101.
 */
package lanrania.com.gamepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A match's details and participants; Join Now and Add a Friend from the details. */
public class GameInfoDetailsTest extends AppTestBase {

    /** Opens the details as a row tap does and waits for the match to fill the screen. */
    private static GameInfoDetails open(String mid, String joinorFull) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInfoDetails.class)
                .putExtra("mid", mid).putExtra("joinorFull", joinorFull);
        GameInfoDetails screen = launch(GameInfoDetails.class, intent);
        waitFor(() -> !text(screen, R.id.txt_title).isEmpty());
        return screen;
    }

    /** Taps the status button, types into its dialog, proceeds and returns what the player is told. */
    private static String answer(GameInfoDetails screen, String... typed) {
        click(screen, R.id.t_status);
        Dialog form = ShadowDialog.getLatestDialog();
        // One typed value means the Join Now form; two mean the friend's game id and mobile in the
        // Add a Friend form.
        int[] fields = typed.length == 1 ? new int[]{R.id.editTextDialogUserInput} : new int[]{R.id.edit_id, R.id.edit_mobileno};
        for (int i = 0; i < typed.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(typed[i]);
        }
        form.findViewById(R.id.btn_proceed).performClick();
        // Taken right after proceed, so this is the progress dialog for the request.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        // When the reply ends in an alert, that alert is the newest dialog; otherwise the result
        // was shown as a toast.
        Dialog told = ShadowDialog.getLatestDialog();
        return told instanceof AlertDialog ? ((TextView) told.findViewById(android.R.id.message)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void detailsShowTheMatchAndItsDecryptedParticipants() {
        signIn(RAVI);
        GameInfoDetails screen = open("108", "Match Full");
        assertEquals("Mini Solo Duel", text(screen, R.id.txt_title));
        assertEquals("Solo", text(screen, R.id.txt_type));
        assertEquals("Mobile", text(screen, R.id.txt_version));
        assertEquals("Miramar", text(screen, R.id.txt_map));
        assertEquals("10", text(screen, R.id.txt_entry_fee));
        assertEquals("03:00 PM", text(screen, R.id.txt_match_time));
        assertEquals("15", text(screen, R.id.txt_winning_prize));
        assertEquals("2", text(screen, R.id.txt_per_kill));
        assertEquals("Two players only.", text(screen, R.id.txt_about).trim());
        assertEquals("Match Full", text(screen, R.id.t_status));
        // A full match's status button opens no dialog.
        click(screen, R.id.t_status);
        assertNull(ShadowDialog.getLatestDialog());

        click(screen, R.id.R_Load_P);
        RecyclerView list = screen.findViewById(R.id.list_all_winner);
        // The participant list receives its adapter once the reply arrives.
        waitFor(() -> list.getAdapter() != null);
        // A 5000-pixel height is enough for every row to be laid out as a child.
        layOut(list, 5000);
        assertEquals(2, list.getChildCount());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.t_serialm)).getText().toString());
        assertEquals("PriyaX", ((TextView) list.getChildAt(0).findViewById(R.id.t_namem)).getText().toString());
        assertEquals("RaviPro", ((TextView) list.getChildAt(1).findViewById(R.id.t_namem)).getText().toString());
    }

    @Test
    public void joinNowFromDetailsTakesTheFee() {
        signIn(RAVI);
        GameInfoDetails screen = open("102", "Join Now");
        assertEquals("Successfully joined for this match, Have fun while playing", answer(screen, "RaviPro"));
        // 245 − 30 = 215, the fee for match 102.
        assertEquals("215", server.wallet(RAVI));
        JsonObject join = server.joins("102").get(0).getAsJsonObject();
        assertEquals(RAVI, join.get("mobile").getAsString());
        assertEquals("RaviPro", join.get("pubg_id").getAsString());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Dashboard.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void joinNowFromDetailsRefusals() {
        String anil = "9000000001";
        signIn(anil);
        GameInfoDetails screen = open("101", "Join Now");
        click(screen, R.id.t_status);
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_proceed).performClick();
        // Proceeding with an empty id is refused on the field before any request is made.
        assertEquals("Enter PUBG User ID", ((EditText) form.findViewById(R.id.editTextDialogUserInput)).getError().toString());

        // The server refuses PriyaX as a user id already used for this match.
        assertEquals("Already joined this match with same userid", answer(screen, "PriyaX"));
        assertEquals("Your pubg id is blocked for vioalating Gamepay policies!", answer(screen, "AimbotAce"));
        assertEquals("Your wallet amount is Insufficent, Add amount to the wallet!", answer(screen, "AnilM"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MyWallet.class.getName(), nextStarted(screen).getComponent().getClassName());
        // Still one join, so none of the refusals added an entry.
        assertEquals(1, server.joins("101").size());

        // Once the server marks the player blocked, the same answer opens the Blocked screen
        // instead.
        server.setBlocked(anil, true);
        answer(screen, "AnilM");
        assertEquals(Blocked.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void addAFriendFromDetailsChecksTheFriendsMobile() {
        signIn(PRIYA);
        GameInfoDetails screen = open("101", "Add a Friend");
        click(screen, R.id.t_status);
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Enter Friend PUBG User ID", ((EditText) form.findViewById(R.id.edit_id)).getError().toString());

        // A five-digit friend mobile is refused, and the wallet stays at 115.
        assertEquals("Enter a valid 10 digit mobile number for your friend", answer(screen, "AnilM", "12345"));
        assertEquals("115", server.wallet(PRIYA));
        assertEquals("Successfully joined for this match, Have fun while playing", answer(screen, "AnilM", "9000000001"));
        // 115 − 20 = 95 after the friend joins match 101.
        assertEquals("95", server.wallet(PRIYA));
        // Index 1, because the match already had one join before this one.
        JsonObject join = server.joins("101").get(1).getAsJsonObject();
        assertEquals(PRIYA, join.get("mobile").getAsString());
        assertEquals("AnilM", join.get("pubg_id").getAsString());
        assertEquals("9000000001", join.get("friend_mobile").getAsString());
    }

    @Test
    public void offlineReloadOfTheParticipantsLeavesNoSpinner() {
        signIn(RAVI);
        GameInfoDetails screen = open("108", "Match Full");
        offlineReloadOfTheParticipants(screen);
    }
}
