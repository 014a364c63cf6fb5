/*
 * Drives the sign-in, register, forgot-password and logout screens under Robolectric against the
 * stub service, and checks what each leaves in AppPreferences, in the shared API client and in the
 * service's own user records. Accounts come from account(), which registers straight through the
 * service and numbers names from the shared counter seq. Each test builds screens with start,
 * follows the intent a screen fires with next, and waits with waitFor until message() shows the
 * expected text in the latest alert dialog. Failure paths swap the service for an offline mode, a
 * local gateway or a deleted file, then check the text the screen shows.
 */
package com.zalrotec.zalrotec.usersystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.ImageView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ServerTestBase;
import com.zalrotec.zalrotec.client.ZalroTecApi;
import com.zalrotec.zalrotec.client.entities.UserLogin;
import com.zalrotec.zalrotec.client.entities.UserProfile;
import com.zalrotec.zalrotec.client.entities.UserToken;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.ui.loggedin.home.HomeActivity_;
import com.zalrotec.zalrotec.ui.loggedin.settings.SettingsPreferencesActivity_;
import com.zalrotec.zalrotec.ui.usersystem.ForgotPasswordActivity_;
import com.zalrotec.zalrotec.ui.usersystem.LoginActivity_;
import com.zalrotec.zalrotec.ui.usersystem.RegisterActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.Map;

/** Sign in, register, forgot password and sign out, from their screens against the stub service. */
public class UserSystemTest extends ServerTestBase {

    /**
     * Shared by account() and the register tests and raised before each use, so no two names made
     * in one run are the same, for example user1, reg2, user3.
     */
    private static int seq;

    // ---- the jobs

    @Test
    public void signInKeepsTokenAndUidAndOpensFeed() throws Exception {
        String name = account();
        LoginActivity_ login = start(LoginActivity_.class, new Intent());
        type(login, R.id.usernameText, name);
        type(login, R.id.passwordText, "pw");
        login.findViewById(R.id.btn_SignIn).performClick();
        // The form finishes only after the service accepts the sign-in, and the home screen is
        // then the intent it fired.
        waitFor(login::isFinishing);
        next(login, HomeActivity_.class);
        AppPreferences session = session();
        // isLoggedIn is 1 while signed in and 0 after logout, as the logout tests check.
        assertEquals(1, (int) session.isLoggedIn().get());
        assertTrue(session.token().get().length() > 0);
        // The client holds the uid as a cookie string, so the stored int is turned into text to
        // compare.
        assertEquals(session.uid().get() + "", api().getCookie("uid"));
        // A later request carries uid and token: the service answers it for this user only.
        assertEquals(name, api().getUserProfile(session.uid().get()).getUsername());
    }

    @Test
    public void keptSignInSkipsFormAndReachesTheClient() throws Exception {
        // Signs in through the client and stores token, uid and isLoggedIn as a finished sign-in
        // on the form would, before the screen opens.
        UserToken t = api().login(new UserLogin(account(), "pw"));
        session().token().put(t.getToken());
        session().uid().put(t.getUid());
        session().isLoggedIn().put(1);
        LoginActivity_ login = start(LoginActivity_.class, new Intent());
        // With isLoggedIn already 1, the form moves straight on to the home screen with nothing
        // typed.
        next(login, HomeActivity_.class);
        // The profile request runs as the kept user, so it shows that the screen gave the stored
        // credentials to the client.
        assertEquals(t.getUid(), api().getUserProfile(t.getUid()).getUid());
    }

    @Test
    public void registerWithPhotoAndLocationThenSignIn() throws Exception {
        // The register screen is expected to send the last known location, so the permission is
        // granted and only GPS gives a fix of 45.5, -122.6, which the service record must hold at
        // the end.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the network provider off, the GPS fix is the only location the screen can find.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.5);
        fix.setLongitude(-122.6);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        LoginActivity_ login = start(LoginActivity_.class, new Intent());
        login.findViewById(R.id.tv_RegisterUser).performClick();
        // The register link fires an intent; next returns it and start builds the register screen
        // from it.
        RegisterActivity_ reg = start(RegisterActivity_.class, next(login, RegisterActivity_.class));
        pickPhoto(reg, R.id.selectImageBtn, Uri.fromFile(photo()));

        String name = "reg" + ++seq;
        fill(reg, name, name + "@x.example");
        // Choosing the female icon makes the stored gender "female", which is checked below.
        reg.findViewById(R.id.iv_femaleUser).performClick();
        reg.findViewById(R.id.registerBtn).performClick();
        waitFor(() -> "User has been registered, check your email for verification link.".equals(message()));

        // The new user's uid cookie and token go into the client by hand, so the profile request
        // runs as that user.
        UserToken t = api().login(new UserLogin(name, "pw"));
        api().setCookie("uid", t.getUid() + "");
        api().setToken("token", t.getToken());
        UserProfile p = api().getUserProfile(t.getUid());
        assertEquals("female", p.getGender());
        // A non-empty avatar URL shows that the picked photo went up with the form.
        assertTrue(p.getAvatar_url().length() > 0);
        // The coordinates are read from the service's user record by reflection; 1e-9 allows only
        // rounding.
        Object user = ((java.util.Map<?, ?>) field(server, "users")).get(t.getUid());
        assertEquals(45.5, (double) field(user, "latitude"), 1e-9);
        assertEquals(-122.6, (double) field(user, "longitude"), 1e-9);
    }

    @Test
    public void forgotPasswordAsksForEmailThenSendsIt() throws Exception {
        String name = account();
        LoginActivity_ login = start(LoginActivity_.class, new Intent());
        login.findViewById(R.id.tv_ForgotPassword).performClick();
        ForgotPasswordActivity_ forgot = start(ForgotPasswordActivity_.class, next(login, ForgotPasswordActivity_.class));
        // The first tap comes with the email box empty and must give the required message.
        forgot.findViewById(R.id.recoverBtn).performClick();
        waitFor(() -> "Email is required".equals(message()));
        type(forgot, R.id.emailText, name + "@x.example");
        forgot.findViewById(R.id.recoverBtn).performClick();
        waitFor(() -> "Please check your email for further details.".equals(message()));
        // Confirming the success dialog closes the screen, which waitFor then sees finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(forgot::isFinishing);
    }

    @Test
    public void settingsLogoutClearsSessionAndShowsSignIn() throws Exception {
        // Puts the session in the signed-in state without going through the form.
        signIn(account());
        SettingsPreferencesActivity_ settings = start(SettingsPreferencesActivity_.class, new Intent());
        settings.findViewById(R.id.logoutBtn).performClick();
        // Logout sets isLoggedIn back to 0 and the token to the empty string.
        assertEquals(0, (int) session().isLoggedIn().get());
        assertEquals("", session().token().get());
        assertTrue(settings.isFinishing());
        // Settings hands off to the home screen with the logout extra, and that screen must in
        // turn lead to the sign-in form.
        showsSignIn(next(settings, HomeActivity_.class));
    }

    @Test
    public void unauthorizedAnswerSignsOut() throws Exception {
        signIn(account());
        // A token the service does not know makes the home screen's request get refused.
        session().token().put("expired");
        HomeActivity_ home = start(HomeActivity_.class, new Intent());
        // On the refusal the home screen finishes and clears the session as logout does.
        waitFor(home::isFinishing);
        assertEquals(0, (int) session().isLoggedIn().get());
        assertEquals("", session().token().get());
        showsSignIn(next(home, HomeActivity_.class));
    }

    // ---- rules and error paths

    @Test
    public void registerFormChecksInOrder() {
        RegisterActivity_ reg = start(RegisterActivity_.class, new Intent());
        // Each row holds the message the tap must show, the field to fill, and the text that gets
        // past that check. The next tap then shows the next check, so the rows run in the order
        // the form checks. "ann@" gets past "Email is required." but fails the format check, and
        // the row after it puts in a valid address.
        Object[][] steps = {{"First name is required.", R.id.firstNameText, "Ann"},
                {"Last name is required.", R.id.lastNameText, "Lee"}, {"Username is required.", R.id.userNameText, "ann"},
                {"Email is required.", R.id.emailText, "ann@"}, {"Invalid email.", R.id.emailText, "ann@x.example"},
                {"Password is required.", R.id.passwordText, "pw"}};
        for (Object[] step : steps) {
            reg.findViewById(R.id.registerBtn).performClick();
            waitFor(() -> step[0].equals(message()));
            type(reg, (Integer) step[1], (String) step[2]);
        }
    }

    @Test
    public void serviceRefusalsShowItsMessage() throws Exception {
        String name = account();
        LoginActivity_ login = start(LoginActivity_.class, new Intent());
        type(login, R.id.usernameText, name);
        type(login, R.id.passwordText, "wrong");
        login.findViewById(R.id.btn_SignIn).performClick();
        waitFor(() -> "Wrong username or password.".equals(message()));
        // A refused sign-in starts no screen and leaves the session signed out.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, (int) session().isLoggedIn().get());

        ForgotPasswordActivity_ forgot = start(ForgotPasswordActivity_.class, new Intent());
        type(forgot, R.id.emailText, "nobody@x.example");
        forgot.findViewById(R.id.recoverBtn).performClick();
        waitFor(() -> "No account uses this email.".equals(message()));

        RegisterActivity_ reg = start(RegisterActivity_.class, new Intent());
        // Reuses the existing account's username with a new email, so the service refuses it as
        // taken.
        fill(reg, name, "other@x.example");
        reg.findViewById(R.id.registerBtn).performClick();
        waitFor(() -> "Username is already taken.".equals(message()));
    }

    @Test
    public void noNetworkSignInAndResetSayWhy() throws Exception {
        String name = account();
        // With the service offline, both screens must show the error prefix; the rest of the text
        // is not checked.
        offline(true);
        LoginActivity_ login = start(LoginActivity_.class, new Intent());
        type(login, R.id.usernameText, name);
        type(login, R.id.passwordText, "pw");
        login.findViewById(R.id.btn_SignIn).performClick();
        waitFor(() -> message() != null && message().startsWith("Server returned ERROR "));
        // After the failure the form stays open and its progress dialog is gone.
        assertFalse(login.isFinishing() || login.progressDialog.isShowing());

        // Clears the sign-in's error dialog so message() can't match it while the reset screen is
        // waiting.
        ShadowAlertDialog.reset();
        ForgotPasswordActivity_ forgot = start(ForgotPasswordActivity_.class, new Intent());
        type(forgot, R.id.emailText, name + "@x.example");
        forgot.findViewById(R.id.recoverBtn).performClick();
        waitFor(() -> message() != null && message().startsWith("Server returned ERROR "));
        assertFalse(forgot.isFinishing() || forgot.progressDialog.isShowing());
    }

    @Test
    public void registerFailuresSayWhy() throws Exception {
        RegisterActivity_ reg = start(RegisterActivity_.class, new Intent());
        fill(reg, "reg" + ++seq, "reg" + seq + "@x.example");
        // A gateway before the service answers with a page of its own.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Reads the whole request before answering 502 with an 11-byte body, which is the length
        // of "Bad Gateway".
        gateway.createContext("/", x -> {
            x.getRequestBody().readAllBytes();
            x.sendResponseHeaders(502, 11);
            x.getResponseBody().write("Bad Gateway".getBytes());
            x.close();
        });
        gateway.start();
        // Points the client at the gateway; finally puts back the stub service's address so later
        // requests reach it again.
        System.setProperty("zalrotec.service", "http://127.0.0.1:" + gateway.getAddress().getPort());
        try {
            reg.findViewById(R.id.registerBtn).performClick();
            // The screen reports only the status code, not the gateway's page.
            waitFor(() -> "Server returned ERROR 502.".equals(message()));
        } finally {
            System.setProperty("zalrotec.service", server.baseUrl());
            gateway.stop(0);
        }
        // The picked photo is gone before it is sent.
        File photo = photo();
        pickPhoto(reg, R.id.selectImageBtn, Uri.fromFile(photo));
        // Deleting the photo after it is picked makes reading it for the upload fail, and the
        // screen shows the file's path: /tmp/photo5.jpg gives "Server returned ERROR
        // /tmp/photo5.jpg.".
        photo.delete();
        reg.findViewById(R.id.registerBtn).performClick();
        waitFor(() -> ("Server returned ERROR " + photo.getPath() + ".").equals(message()));
        // Neither failure may leave a progress dialog showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void galleryPhotoIsTurnedUprightAndNoPictureIsNoCrash() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device
        Gallery.path = photo().getPath(); // 40 x 30, turned by 90 degrees in the media store
        // Registers Gallery as the provider for the "media" authority, so the content URI below
        // resolves through it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        RegisterActivity_ reg = start(RegisterActivity_.class, new Intent());
        ImageView preview = (ImageView) reg.findViewById(R.id.profileImage);
        pickPhoto(reg, R.id.selectImageBtn, Uri.parse("content://media/external/images/media/7"));
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // Turned by 90 degrees, the 40 x 30 picture shows 30 wide and 40 high.
        assertEquals(30, shown.getWidth());
        assertEquals(40, shown.getHeight());

        // A file with a .jpg name whose content is text, which the decoder rejects now that
        // invalid data is not allowed.
        File notes = File.createTempFile("notes", ".jpg");
        try (FileOutputStream f = new FileOutputStream(notes)) {
            f.write("not a picture".getBytes());
        }
        pickPhoto(reg, R.id.selectImageBtn, Uri.fromFile(notes));
        // The preview is left without a bitmap, and nothing throws.
        assertNull(((BitmapDrawable) preview.getDrawable()).getBitmap());
    }

    // ---- helpers

    /** A 40 x 30 JPEG file. */
    private static File photo() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream f = new FileOutputStream(photo)) {
            // The photo is 40 wide and 30 high; the JPEG quality is 90.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        return photo;
    }

    /** The logout hand-off to the feed screen ends on the sign-in form. */
    private static void showsSignIn(Intent home) {
        // The extra must be the string "1", not a number.
        assertEquals("1", home.getStringExtra("logout"));
        // Created only: on a device an activity that finishes in onCreate is never resumed.
        HomeActivity_ h = Robolectric.buildActivity(HomeActivity_.class, home).create().get();
        // With the session cleared, the sign-in form that the home screen opens must stay open.
        LoginActivity_ login = start(LoginActivity_.class, next(h, LoginActivity_.class));
        assertFalse(login.isFinishing());
    }

    /** Registers a user with password "pw" straight through the service; returns the username. */
    private static String account() throws Exception {
        String name = "user" + ++seq;
        register(name);
        return name;
    }

    /** Signs the app in as the sign-in screen leaves it. */
    private static void signIn(String name) throws Exception {
        Map<String, Object> t = login(name, "pw");
        signIn((Integer) t.get("uid"), (String) t.get("token"));
    }

    /**
     * Fills every field the form requires, which gets past all of its checks; gender and photo are
     * left to the caller.
     */
    private static void fill(RegisterActivity_ reg, String name, String email) {
        type(reg, R.id.firstNameText, "Ann");
        type(reg, R.id.lastNameText, "Lee");
        type(reg, R.id.userNameText, name);
        type(reg, R.id.emailText, email);
        type(reg, R.id.passwordText, "pw");
    }

    private static ZalroTecApi api() {
        // The application's single client, the one whose cookies and token the screens set.
        return GlobalApplication_.getInstance().api;
    }

    private static AppPreferences session() {
        // Built anew on each call over the application, so every read goes to the stored
        // preferences.
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    private static String message() {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert has been shown or the latest one was dismissed, so waitFor
        // keeps polling until the expected dialog is up.
        return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, unlike showsSignIn, which
        // only creates it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
