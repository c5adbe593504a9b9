/*
 * Robolectric tests that launch the info screens and check what each one shows. The Webview screen
 * gets a "count" extra, and the test reads the URL its WebView last loaded through the Robolectric
 * shadow. Each of the other screens is checked for its heading phrase in the text it shows.
 */
package lanrania.com.gamepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import lanrania.com.gamepay.fragment.Webview;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The info screens open with their page; the blocked screen says so. */
public class InfoPagesTest extends AppTestBase {

    /**
     * Launches a fresh Webview screen for one count and returns the last URL its WebView was asked
     * to load, read from the shadow; the count is passed as a string, so the test uses "0" and
     * "1".
     */
    private static String webPage(String count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Webview.class).putExtra("count", count);
        WebView web = launch(Webview.class, intent).findViewById(R.id.web);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void webviewShowsTheAssetPageOfItsCount() {
        // Count "0" maps to the first asset page and "1" to the second.
        assertEquals("file:android_asset/imagepage.html", webPage("0"));
        assertEquals("file:android_asset/imagepage2.html", webPage("1"));
    }

    @Test
    public void pagesOpenWithTheirText() throws Exception {
        assertTrue(shownText(launch(Aboutus.class)).contains("About Us"));
        assertTrue(shownText(launch(Contactus.class)).contains("Contact Us"));
        assertTrue(shownText(launch(PrivacyActivity.class)).contains("Privacy Policy"));
        assertTrue(shownText(launch(TermsActivity.class)).contains("Terms and Conditions"));
        assertTrue(shownText(launch(Blocked.class)).contains("blocked"));
        assertTrue(shownText(launch(PubgImagesPage.class)).contains("How to find your player ID"));
        assertTrue(shownText(launch(RefundActivity.class)).contains("Refund Policy"));
        // AssetManager.open throws when an asset is absent, so these lines check that the pages
        // named above are packaged, not only that their URLs are built.
        for (String page : new String[]{"imagepage.html", "imagepage2.html"}) {
            assertNotNull(RuntimeEnvironment.getApplication().getAssets().open(page));
        }
    }
}
