/*
 * Checks the Games tab of Dashboard: the upcoming list, the filter tiles, and the Join Now and Add
 * a Friend dialogs. Results are checked against the server's wallets and its join records for a
 * match. rows waits for the data and lays out the list so that every row exists as a child view.
 * answer drives either join dialog: one typed value fills the Join Now form's single PUBG id
 * field, and two fill the friend form's id and mobile. It then returns the message of the
 * AlertDialog that shows the server's reply.
 */
package lanrania.com.gamepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The Games tab lists upcoming matches and filters them; Join Now and Add a Friend on a row. */
public class UpcomingTest extends AppTestBase {

    /** The rows the games list shows once its data has arrived, laid out as the ListView does. */
    private static List<View> rows(Activity home) {
        ListView list = home.findViewById(R.id.list_games);
        waitFor(() -> list.getAdapter() != null);
        // The list is laid out first because only rows that have been laid out exist as child
        // views.
        layOut(list, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Taps the row's button, types into the dialog's fields, proceeds and returns the answer's message. */
    private static String answer(View row, String... typed) {
        // Both join flows start from this same button, whose label changes with the match and the
        // player.
        row.findViewById(R.id.btn_matchfull).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // One value selects the single PUBG id field; two select the friend's id and the friend's
        // mobile, in that order.
        int[] fields = typed.length == 1 ? new int[]{R.id.editTextDialogUserInput} : new int[]{R.id.edit_id, R.id.edit_mobileno};
        for (int i = 0; i < typed.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(typed[i]);
        }
        form.findViewById(R.id.btn_proceed).performClick();
        // The reply is shown in an AlertDialog, so the wait ends once one is the latest dialog;
        // the message is then read from its android.R.id.message view.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void gamesTabListsUpcomingMatchesAndARowOpensItsDetails() {
        signIn(RAVI);
        Dashboard home = launch(Dashboard.class);
        List<View> rows = rows(home);
        // Row 0 is match 101 with a fee of 20, row 2 is free, and row 7 is full and shows
        // img_gift.
        assertEquals(8, rows.size());
        View solo = rows.get(0);
        assertEquals("Erangel Solo Showdown", ((TextView) solo.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("20", ((TextView) solo.findViewById(R.id.txt_entry_fee)).getText().toString());
        assertEquals("Join Now", ((TextView) solo.findViewById(R.id.btn_matchfull)).getText().toString());
        assertEquals("99", ((TextView) solo.findViewById(R.id.txt_status_count)).getText().toString());
        assertEquals("FREE", ((TextView) rows.get(2).findViewById(R.id.txt_entry_fee)).getText().toString());
        assertEquals("Match Full", ((TextView) rows.get(7).findViewById(R.id.btn_matchfull)).getText().toString());
        assertEquals(View.VISIBLE, rows.get(7).findViewById(R.id.img_gift).getVisibility());

        // Tapping the row body opens the details screen with the match id and the button's label
        // as joinorFull.
        solo.findViewById(R.id.R_Main).performClick();
        Intent details = nextStarted(home);
        assertEquals(GameInfoDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("mid"));
        assertEquals("Join Now", details.getStringExtra("joinorFull"));
    }

    @Test
    public void filterTilesShowTheirMatchesOrTheEmptyAnswer() {
        signIn(RAVI);
        Dashboard home = launch(Dashboard.class);
        ListView list = home.findViewById(R.id.list_games);
        rows(home);
        // Each entry is a tile id followed by the expected titles in display order. The Solo, Duo
        // and Squad tiles also include the matches that have their own themed tiles.
        Object[][] tiles = {
                {R.id.R_Solo, "Erangel Solo Showdown", "Midnight Solo", "Mini Solo Duel"},
                {R.id.R_Duo, "Miramar Duo Clash", "All Weapons Duo"},
                {R.id.R_Squad, "Free Squad Rush", "Emulator Squad Battle", "Sanhok Squad Sprint"},
                {R.id.R_Midnight, "Midnight Solo"},
                {R.id.R_Emulator, "Emulator Squad Battle"},
                {R.id.R_Weapon, "All Weapons Duo"},
                {R.id.R_Sanhok, "Sanhok Squad Sprint"},
        };
        for (Object[] tile : tiles) {
            // The pager is moved to its second page before the Emulator tile is tapped, and stays
            // there for the tiles after it.
            if ((int) tile[0] == R.id.R_Emulator) {
                ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
            }
            // A filter answer installs a new adapter. The old one is kept so the wait ends only
            // when it changes; otherwise the previous list would pass at once.
            ListAdapter before = list.getAdapter();
            click(home, (int) tile[0]);
            waitFor(() -> list.getAdapter() != before);
            List<String> titles = new ArrayList<>();
            for (View row : rows(home)) {
                titles.add(((TextView) row.findViewById(R.id.txt_title)).getText().toString());
            }
            // subList(1, ...) drops the tile id, leaving just the expected titles.
            assertEquals(Arrays.asList(tile).subList(1, tile.length), titles);
        }

        // The Vikendi tile has no upcoming matches, so the list is hidden and linear_butn shows
        // the message instead.
        click(home, R.id.R_Vikendi);
        waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_butn).getVisibility());
        assertTrue(shownText(home).contains("No matches for this filter"));
    }

    @Test
    public void joinNowSendsTheIdAndTakesTheFee() {
        signIn(RAVI);
        Dashboard home = launch(Dashboard.class);
        assertEquals("Successfully joined for this match, Have fun while playing", answer(rows(home).get(0), "RaviPro"));
        // The fee of 20 is taken: 245 becomes 225.
        assertEquals("225", server.wallet(RAVI));
        // Match 101 already holds one join, as the refusal test's size check shows, so the new
        // join is at index 1.
        JsonObject join = server.joins("101").get(1).getAsJsonObject();
        assertEquals(RAVI, join.get("mobile").getAsString());
        assertEquals("RaviPro", join.get("pubg_id").getAsString());
        // Join Now records an empty friend_mobile.
        assertEquals("", join.get("friend_mobile").getAsString());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK on the success dialog starts Dashboard again.
        assertEquals(Dashboard.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void joinNowRefusalsLeaveTheWalletAlone() {
        signIn(RAVI);
        Dashboard home = launch(Dashboard.class);
        View row = rows(home).get(0);
        row.findViewById(R.id.btn_matchfull).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // Proceeding with no id is refused on the form itself with an error on the field.
        form.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Enter PUBG User ID", ((EditText) form.findViewById(R.id.editTextDialogUserInput)).getError().toString());

        // The server refuses an id already joined in this match, and refuses a blocked PUBG id.
        assertEquals("Already joined this match with same userid", answer(row, "PriyaX"));
        assertEquals("Your pubg id is blocked for vioalating Gamepay policies!", answer(row, "HackerKing"));
        // Neither refusal took the fee or recorded a join.
        assertEquals("245", server.wallet(RAVI));
        assertEquals(1, server.joins("101").size());

        // Once the player is blocked on the server, the next join attempt sends the player to
        // Blocked instead of showing a message.
        server.setBlocked(RAVI, true);
        row.findViewById(R.id.btn_matchfull).performClick();
        form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.editTextDialogUserInput)).setText("RaviPro");
        form.findViewById(R.id.btn_proceed).performClick();
        assertEquals(Blocked.class.getName(), nextStarted(home).getComponent().getClassName());

        signIn("9000000001");
        Dashboard poor = launch(Dashboard.class);
        // This player cannot cover the fee. OK on the reply then opens MyWallet.
        assertEquals("Your wallet amount is Insufficent, Add amount to the wallet!", answer(rows(poor).get(0), "AnilM"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MyWallet.class.getName(), nextStarted(poor).getComponent().getClassName());
        // The attempt with too little money recorded no join.
        assertEquals(1, server.joins("101").size());
    }

    @Test
    public void addAFriendJoinsTheFriendsIdAndMobile() {
        signIn(PRIYA);
        Dashboard home = launch(Dashboard.class);
        View row = rows(home).get(0);
        // For PRIYA the same first row offers Add a Friend, which opens the two-field form.
        assertEquals("Add a Friend", ((TextView) row.findViewById(R.id.btn_matchfull)).getText().toString());
        row.findViewById(R.id.btn_matchfull).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Enter Friend PUBG User ID", ((EditText) form.findViewById(R.id.edit_id)).getError().toString());

        // PRIYA pays the fee (115 becomes 95), and the join is stored under her mobile with RAVI's
        // id and number as the friend.
        assertEquals("Successfully joined for this match, Have fun while playing", answer(row, "RaviPro", RAVI));
        assertEquals("95", server.wallet(PRIYA));
        JsonObject join = server.joins("101").get(1).getAsJsonObject();
        assertEquals(PRIYA, join.get("mobile").getAsString());
        assertEquals("RaviPro", join.get("pubg_id").getAsString());
        assertEquals(RAVI, join.get("friend_mobile").getAsString());
    }
}
