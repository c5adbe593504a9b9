/*
 * Drives the + MONEY tab, the payment page and the Razorpay and Paytm screens against the test
 * backend, checking the server's wallet after each flow. Every test signs in as RAVI, whose
 * balance starts at 245. The checkouts answer unpaid, so only a direct onPaymentSuccess call
 * credits anything. A paid 50 moves the balance to 295 and a second one to 345, while failed
 * checkouts and credits that cannot reach the server leave it unchanged.
 */
package lanrania.com.gamepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The + MONEY tab, the payment screens and the billing stand-ins, which never pay. */
public class AddMoneyTest extends AppTestBase {

    /**
     * Both extras are strings: 50 rupees as Amount and the same sum in paise as money, 50 × 100 =
     * 5000.
     */
    private static Intent pay(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Amount", "50").putExtra("money", "5000");
    }

    @Test
    public void addMoneyTabRefusesAnEmptyAmountAndOpensPaymentPageInRupeesAndPaise() {
        signIn(RAVI);
        MyWallet wallet = launch(MyWallet.class);
        ViewPager pager = wallet.findViewById(R.id.pager);
        // The pager's first page; its view exists because launch ran the activity through setup.
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        EditText amount = tab.findViewById(R.id.e_amount);
        tab.findViewById(R.id.btn_add).performClick();
        assertEquals("Please Enter Amount", amount.getError().toString());
        // No screen was started, so the empty amount stopped the flow before any payment page.
        assertNull(shadowOf(wallet).getNextStartedActivity());

        amount.setText("50");
        tab.findViewById(R.id.btn_add).performClick();
        Intent next = nextStarted(wallet);
        assertEquals(PaymentPage.class.getName(), next.getComponent().getClassName());
        assertEquals("50", next.getStringExtra("Amount"));
        assertEquals("5000", next.getStringExtra("money"));
    }

    @Test
    public void razorpayCheckoutsAnswerUnpaidAndCreditNothing() {
        signIn(RAVI);
        PaymentPage page = launch(PaymentPage.class, pay(PaymentPage.class));
        click(page, R.id.card_razor);
        // The checkout reports an error code of 0 with its reason, and the screen shows both as a
        // toast.
        assertEquals("Payment failed: 0 Payment service not available", ShadowToast.getTextOfLatestToast());

        RazorPay razor = launch(RazorPay.class, pay(RazorPay.class));
        assertEquals("50", text(razor, R.id.txt_amount));
        // Cleared so the next assertion can only match a toast raised by the RazorPay button.
        ShadowToast.reset();
        click(razor, R.id.btn_pay);
        assertEquals("Payment failed: 0 Payment service not available", ShadowToast.getTextOfLatestToast());
        // Runs anything posted to the main thread before checking that neither screen moved on.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(shadowOf(razor).getNextStartedActivity());
        // Still 245, so no failed checkout reached the credit request.
        assertEquals("245", server.wallet(RAVI));
    }

    @Test
    public void paytmGetsAChecksumButAnswersUnpaidAndCreditsNothing() {
        signIn(RAVI);
        Intent viaPage = nextStarted(clicked(launch(PaymentPage.class, pay(PaymentPage.class)), R.id.card_paytm));
        assertEquals(checksum.class.getName(), viaPage.getComponent().getClassName());
        assertEquals("50", viaPage.getStringExtra("Amount"));

        Paytm paytm = launch(Paytm.class, pay(Paytm.class));
        assertEquals("50", text(paytm, R.id.txt_amount));
        Intent viaPaytm = nextStarted(clicked(paytm, R.id.btn_pay));
        assertEquals(checksum.class.getName(), viaPaytm.getComponent().getClassName());

        for (Intent intent : new Intent[]{viaPage, viaPaytm}) {
            checksum order = launch(checksum.class, intent);
            // The checksum screen fills transactionstatus from a background reply, so the test
            // polls until it is set.
            waitFor(() -> order.transactionstatus != null);
            assertEquals("TXN_FAILURE", order.transactionstatus);
            // The order still carries a 64-character checksum even though the transaction failed.
            assertEquals(64, order.CHECKSUMHASH.length());
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(order).getNextStartedActivity());
        }
        assertEquals("245", server.wallet(RAVI));
    }

    @Test
    public void paidPaymentCreditsTheWalletAndGifPlayLeadsToTheNewBalance() {
        signIn(RAVI);
        PaymentPage page = launch(PaymentPage.class, pay(PaymentPage.class));
        // Called directly, as a successful checkout would call it, with a made-up payment id.
        page.onPaymentSuccess("pay_T1");
        assertEquals(GifPlay.class.getName(), nextStarted(page).getComponent().getClassName());
        // The payment page closes itself after handing off to GifPlay.
        assertTrue(page.isFinishing());
        // 245 plus the 50 from pay() gives 295.
        assertEquals("295", server.wallet(RAVI));
        // The newest history row comes first, at index 0.
        JsonObject row = server.player(RAVI).getAsJsonArray("history").get(0).getAsJsonObject();
        assertEquals("Money Added", row.get("mvalue").getAsString());
        assertEquals("pay_T1", row.get("mpayvalue").getAsString());
        assertEquals("50", row.get("twamount").getAsString());

        GifPlay gif = launch(GifPlay.class);
        Intent next = nextStarted(gif);
        assertEquals(MyWallet.class.getName(), next.getComponent().getClassName());
        MyWallet wallet = launch(MyWallet.class, next);
        // MyWallet loads the balance asynchronously, so the test waits until 295 shows.
        waitFor(() -> text(wallet, R.id.txt_amount).equals("295"));

        RazorPay razor = launch(RazorPay.class, pay(RazorPay.class));
        razor.onPaymentSuccess("pay_T2");
        assertEquals(GifPlay.class.getName(), nextStarted(razor).getComponent().getClassName());
        // A second paid 50, this time through RazorPay: 295 + 50 = 345.
        assertEquals("345", server.wallet(RAVI));
    }

    @Test
    public void razorPaySendsItsPaymentIdAndAFailedCreditAfterPaymentIsTold() {
        signIn(RAVI);
        RazorPay razor = launch(RazorPay.class, pay(RazorPay.class));
        razor.onPaymentSuccess("pay_R1");
        nextStarted(razor);
        JsonObject row = server.player(RAVI).getAsJsonArray("history").get(0).getAsJsonObject();
        assertEquals("pay_R1", row.get("mpayvalue").getAsString());
        // The RazorPay path tags its history row with this note.
        assertEquals("Paid by Razor pay", row.get("tw_note").getAsString());

        // From here on every request fails; startServer resets MAIN_URL before the next test, so
        // this does not leak.
        Utility.MAIN_URL = OUT_OF_REACH;
        PaymentPage page = launch(PaymentPage.class, pay(PaymentPage.class));
        page.onPaymentSuccess("pay_T3");
        waitFor(() -> Utility.str_error_msg.equals(ShadowToast.getTextOfLatestToast()));
        RazorPay again = launch(RazorPay.class, pay(RazorPay.class));
        again.onPaymentSuccess("pay_R2");
        waitFor(() -> Utility.str_error_msg.equals(ShadowToast.getTextOfLatestToast()));
        // Only pay_R1 was credited (245 + 50 = 295); the two later successes could not reach the
        // server and were reported with the shared error message.
        assertEquals("295", server.wallet(RAVI));
    }

    /**
     * Returns the screen so a click can be passed straight into nextStarted.
     */
    private static <T extends android.app.Activity> T clicked(T screen, int id) {
        click(screen, id);
        return screen;
    }
}
