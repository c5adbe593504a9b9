/*
 * Robolectric tests of the profile screens: MyProfile shows the signed-in player and logs out, and
 * ProfileUpdate validates and saves edits. A picture is picked by inserting a media-store entry,
 * answering the gallery intent with its URI, and letting the screen upload the file at that
 * entry's DATA path. Each test checks both the screen and the record the server keeps, so it
 * confirms what was stored, not only what was shown. The last test polls the screen's own reply
 * fields to reach the moment after the server has answered an upload but before the screen has
 * used the answer.
 */
package lanrania.com.gamepay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** MyProfile shows the profile and logs out; ProfileUpdate edits it and uploads a picture. */
public class ProfileTest extends AppTestBase {

    /** The player has granted the storage and camera permissions the screen asks for. */
    private static ProfileUpdate openUpdate() {
        // Permissions are granted before launch, so the screen never stops for a request and the
        // upload button starts the gallery pick at once.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ProfileUpdate update = launch(ProfileUpdate.class);
        // The form is filled from the server after launch. Waiting for the stored first name keeps
        // a late fill from overwriting what submit types.
        waitFor(() -> text(update, R.id.e_fname).equals("Ravi"));
        return update;
    }

    private static void submit(ProfileUpdate update, String first, String last, String email) {
        ((EditText) update.findViewById(R.id.e_fname)).setText(first);
        ((EditText) update.findViewById(R.id.e_lname)).setText(last);
        ((EditText) update.findViewById(R.id.email_id)).setText(email);
        // Validation failures are set as EditText errors, not toasts, so callers read getError
        // after this click.
        click(update, R.id.button_update);
    }

    @Test
    public void profileShowsTheServersDataAndEditOpensTheUpdateScreen() {
        signIn(RAVI);
        MyProfile profile = launch(MyProfile.class);
        waitFor(() -> text(profile, R.id.txt_name).equals("Ravi Kumar"));
        assertEquals(RAVI, text(profile, R.id.txt_mobile));
        assertEquals("ravi.kumar@example.com", text(profile, R.id.txt_email));
        assertEquals("Male", text(profile, R.id.txt_gender));
        assertEquals("12-05-1995", text(profile, R.id.txt_date));
        click(profile, R.id.btn_edit);
        assertEquals(ProfileUpdate.class.getName(), nextStarted(profile).getComponent().getClassName());
    }

    @Test
    public void logoutTellsTheServerClearsTheStoredDataAndOpensLogin() {
        signIn(RAVI);
        Dashboard dashboard = launch(Dashboard.class);
        // Waits until the dashboard has sent a notification token, so there is a non-empty token
        // for logout to clear.
        waitFor(() -> !server.player(RAVI).get("token").getAsString().isEmpty());
        click(dashboard, R.id.R_profile);
        MyProfile profile = launch(MyProfile.class, nextStarted(dashboard));
        click(profile, R.id.btn_logout);
        Intent login = nextStarted(profile);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK drops the back stack, so pressing back from Login cannot reach the signed-in
        // screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(profile.isFinishing());
        PreferenceUtils pref = new PreferenceUtils(profile);
        assertEquals("", pref.getMobileNo());
        assertEquals("", pref.getNotifiToken());
        // Logout clears the token on the server as well as the stored mobile number and token.
        assertEquals("", server.player(RAVI).get("token").getAsString());
    }

    @Test
    public void updateSavesNamesAndEmailAndReturnsToTheProfile() {
        signIn(RAVI);
        ProfileUpdate update = openUpdate();
        submit(update, "Ravindra", "Kumar Rao", "ravi.rao@example.com");
        Intent next = nextStarted(update);
        assertEquals(MyProfile.class.getName(), next.getComponent().getClassName());
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        JsonObject held = server.player(RAVI);
        assertEquals("Ravindra", held.get("firstname").getAsString());
        assertEquals("Kumar Rao", held.get("lastname").getAsString());
        assertEquals("ravi.rao@example.com", held.get("email").getAsString());
        assertEquals("12-05-1995", held.get("dob").getAsString());
        // Fields not on the form keep their earlier values: the birth date, and the picture, since
        // none was picked.
        assertEquals("avatar_ravi.png", held.get("picture").getAsString());
        MyProfile profile = launch(MyProfile.class, next);
        waitFor(() -> text(profile, R.id.txt_name).equals("Ravindra Kumar Rao"));
        assertEquals("ravi.rao@example.com", text(profile, R.id.txt_email));
    }

    @Test
    public void updateRejectsEmptyNamesBadAndTakenEmails() {
        signIn(RAVI);
        ProfileUpdate update = openUpdate();
        submit(update, "", "Kumar", "ravi.kumar@example.com");
        // The checks fire in order: first name, last name, email present, email format. Each
        // submit fills the earlier fields, so only the next check fails.
        assertEquals("Please Enter First Name", ((EditText) update.findViewById(R.id.e_fname)).getError().toString());
        submit(update, "Ravi", "", "ravi.kumar@example.com");
        assertEquals("Please Enter Last Name", ((EditText) update.findViewById(R.id.e_lname)).getError().toString());
        submit(update, "Ravi", "Kumar", "");
        assertEquals("Please Enter Email Id", ((EditText) update.findViewById(R.id.email_id)).getError().toString());
        submit(update, "Ravi", "Kumar", "ravi.example.com");
        assertEquals("Invalid Email", ((EditText) update.findViewById(R.id.email_id)).getError().toString());
        // No toast means none of these forms reached the server.
        assertNull(ShadowToast.getTextOfLatestToast());

        // This address is well formed but already held by another player, so the server rejects it
        // and RAVI's email is unchanged.
        submit(update, "Ravi", "Kumar", "priya.sharma@example.com");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This email id is already registered", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(update).getNextStartedActivity());
        assertEquals("ravi.kumar@example.com", server.player(RAVI).get("email").getAsString());
    }

    @Test
    public void aPickedPictureIsUploadedAndBecomesTheProfilePicture() throws Exception {
        signIn(RAVI);
        ProfileUpdate update = openUpdate();
        File png = pick(update, "picked.png", true);

        ImageView shown = update.findViewById(R.id.profileimage_view);
        // The preview shows the picked bitmap straight away; 24 is the width of the image pick
        // writes.
        assertEquals(24, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        // getProfilePicResult stays empty until the upload reply is handled. It then holds the
        // name the server stored, and the bytes under that name equal the file's bytes.
        waitFor(() -> !update.getProfilePicResult.isEmpty());
        String stored = update.getProfilePicResult;
        assertArrayEquals(Files.readAllBytes(png.toPath()), server.upload(stored));

        submit(update, "Ravi", "Kumar", "ravi.kumar@example.com");
        assertEquals(MyProfile.class.getName(), nextStarted(update).getComponent().getClassName());
        // The update links the uploaded name in place of the earlier avatar.
        assertEquals(stored, server.player(RAVI).get("picture").getAsString());
    }

    /**
     * Picks a gallery entry, a media entry whose DATA column is the file's path, with that file
     * written as a small picture or left missing.
     */
    private static File pick(ProfileUpdate update, String name, boolean written) throws Exception {
        // The DATA path is read back from the inserted entry, not chosen here, so the file is
        // written wherever the media store says it lives.
        ContentResolver gallery = update.getContentResolver();
        ContentValues entry = new ContentValues();
        entry.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        entry.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri picked = gallery.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, entry);
        File png;
        try (Cursor row = gallery.query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            png = new File(row.getString(0));
        }
        // Deleting first makes the missing case truly missing and the written case a fresh file.
        png.delete();
        if (written) {
            png.getParentFile().mkdirs();
            // A real 24 by 16 RGB PNG, so decoding and the width check work.
            ImageIO.write(new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB), "png", png);
        }
        click(update, R.id.profileimage_upload);
        Intent pick = nextStarted(update);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Delivers the picked URI to the screen as the gallery's successful result.
        shadowOf(update).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        return png;
    }

    @Test
    public void aMissingPictureIsToldAndAPictureIsLinkedWhenUpdateIsPressedBeforeItsUploadEnds() throws Exception {
        signIn(RAVI);
        ProfileUpdate update = openUpdate();
        // With no file at the path, the upload fails with the generic error toast, and a later
        // update keeps the old avatar.
        pick(update, "gone.png", false);
        waitFor(() -> Utility.str_error_msg.equals(ShadowToast.getTextOfLatestToast()));
        submit(update, "Ravi", "Kumar", "ravi.kumar@example.com");
        assertEquals(MyProfile.class.getName(), nextStarted(update).getComponent().getClassName());
        assertEquals("avatar_ravi.png", server.player(RAVI).get("picture").getAsString());

        ProfileUpdate again = openUpdate();
        File png = pick(again, "new.png", true);
        // The server has answered the upload, but the screen has not yet run its result.
        long end = System.currentTimeMillis() + 15000;
        // respRegData ending in the file's name shows the reply text has arrived. The loop fails
        // if that takes more than 15 seconds.
        while (again.respRegData == null || !again.respRegData.endsWith(png.getName())) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        Thread.sleep(200);
        // Pressing update in this window must still link the picture from the pending reply: the
        // stored name equals the one the screen ends with, and it points to a non-empty upload.
        submit(again, "Ravi", "Kumar", "ravi.kumar@example.com");
        assertEquals(MyProfile.class.getName(), nextStarted(again).getComponent().getClassName());
        String stored = server.player(RAVI).get("picture").getAsString();
        assertEquals(again.getProfilePicResult, stored);
        assertTrue(server.upload(stored).length > 0);
    }
}
