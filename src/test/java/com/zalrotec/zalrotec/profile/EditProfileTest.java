/*
 * Exercises the edit-profile screen as opened from one's own profile. The tests cover a full save
 * of fields, photo and password, a photo file deleted before sending, and the checks that stop a
 * submit. edit signs in, taps the header's edit button, builds the started screen and waits until
 * the email field is filled from the service. submitError clears earlier dialogs, submits, and
 * returns the first non-empty dialog message, so each check sees only the error its own submit
 * caused.
 */
package com.zalrotec.zalrotec.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ui.loggedin.profile.ProfileActivity_;
import com.zalrotec.zalrotec.ui.usersystem.EditProfileActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** Editing one's profile: fields, photo and password, and the checks before anything is sent. */
public class EditProfileTest extends PeopleTestBase {

    /** The edit screen as one's profile opens it, once filled from the service. */
    private static EditProfileActivity_ edit(int uid, String name) {
        // open with 0 opens one's own profile, whose header carries the edit button.
        signIn(uid);
        ProfileActivity_ profile = open(0, name);
        header(list(profile)).findViewById(R.id.editProfileBtn).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditProfileActivity_.class.getName(), next.getComponent().getClassName());
        EditProfileActivity_ a = Robolectric.buildActivity(EditProfileActivity_.class, next).setup().get();
        // A filled email field is taken as the sign that the screen has loaded the profile.
        waitFor(() -> field(a, R.id.emailTxt).length() > 0);
        return a;
    }

    private static String field(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static String submitError(EditProfileActivity_ a) {
        // The shadow's dialog record is cleared so that an older dialog cannot satisfy the wait.
        ShadowAlertDialog.reset();
        a.findViewById(R.id.btn_SubmitRegisterData).performClick();
        // The message must be non-empty, so a dialog without one does not count.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() > 0);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void savesFieldsPhotoAndPassword() throws Exception {
        int me = newUser("edda", "", "");
        EditProfileActivity_ a = edit(me, "edda");
        // Fedda is the first name the new account starts with.
        assertEquals("Fedda", field(a, R.id.firstNameTxt));

        pickPhoto(a);
        type(a, R.id.firstNameTxt, "Edith");
        type(a, R.id.userWebsite, "edda.example");
        type(a, R.id.oldPasswordTxt, "pw1");
        type(a, R.id.newPasswordTxt, "pw2");
        type(a, R.id.confirmNewPasswordTxt, "pw2");
        // Old, new and confirm password are all given, so the password changes along with the
        // other fields.
        a.findViewById(R.id.btn_SubmitRegisterData).performClick();

        waitFor(a::isFinishing);
        assertEquals("Profile has been updated successfully", ShadowToast.getTextOfLatestToast());
        Map<?, ?> p = profile(me, me);
        assertEquals("Edith", p.get("firstname"));
        assertEquals("edda.example", p.get("website"));
        assertTrue(((String) p.get("avatar_url")).length() > 0);
        // Logging in with the new password returns the same uid, which proves the change.
        assertEquals(me, ((Number) login("edda", "pw2").get("uid")).intValue());
    }

    @Test
    public void photoGoneBeforeSendingSaysWhy() throws Exception {
        int me = newUser("ines", "", "");
        EditProfileActivity_ a = edit(me, "ines");
        // The file disappears after it is picked but before submit. The error then names its path,
        // e.g. a picked /tmp/avatar1.jpg gives "Server returned ERROR /tmp/avatar1.jpg.".
        File pic = pickPhoto(a);
        pic.delete();
        assertEquals("Server returned ERROR " + pic.getPath() + ".", submitError(a));
        // No progress dialog is left showing after this failure.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Chooses a 40 x 30 JPEG file from the one gallery app; the file. */
    private static File pickPhoto(EditProfileActivity_ a) throws Exception {
        // The screen reads the picked file when sending, so a real JPEG is written to disk.
        File pic = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream o = new FileOutputStream(pic)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The two-argument pickPhoto takes the button that starts the pick and the URI the gallery
        // hands back.
        pickPhoto(a, R.id.pickImage, Uri.fromFile(pic));
        return pic;
    }

    @Test
    public void checksBeforeSendingAndServerRefusal() throws Exception {
        int me = newUser("otto", "", "");
        EditProfileActivity_ a = edit(me, "otto");
        // Each step fixes the previous error and may add the next one. The messages therefore come
        // in a fixed order: required field, old password, confirm mismatch, website, email, then
        // the service's refusal.
        type(a, R.id.lastNameTxt, "");
        assertEquals("Missing required fields.", submitError(a));
        type(a, R.id.lastNameTxt, "Otto");
        type(a, R.id.newPasswordTxt, "pw2");
        assertEquals("Old password is required.", submitError(a));
        // A wrong old password passes the local checks, so the service has to reject it later.
        type(a, R.id.oldPasswordTxt, "wrong");
        type(a, R.id.confirmNewPasswordTxt, "pw3");
        assertEquals("Passwords doesn't match required.", submitError(a));
        type(a, R.id.confirmNewPasswordTxt, "pw2");
        type(a, R.id.userWebsite, "not a site");
        assertEquals("Invalid website.", submitError(a));
        type(a, R.id.userWebsite, "");
        type(a, R.id.emailTxt, "otto.mail");
        assertEquals("Invalid email.", submitError(a));
        type(a, R.id.emailTxt, "otto@mail.example");
        // sent, and the service refuses the wrong old password; nothing changes
        assertEquals("Old password is incorrect.", submitError(a));
        // The last name keeps its starting value, and the original password pw1 still logs in.
        assertEquals("Lotto", profile(me, me).get("lastname"));
        login("otto", "pw1");
    }
}
