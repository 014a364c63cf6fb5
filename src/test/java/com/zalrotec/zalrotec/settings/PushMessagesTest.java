/*
 * Tests for registering the device's push token with the service and for handling incoming push
 * messages. Robolectric records services and activities when they are started but does not run
 * them, so each test builds the recorded service or activity and drives it by hand. registration()
 * gives the entry the service should list for the user, and push() and open() stand in for a
 * message arriving and being tapped. The expected registration is computed before the code under
 * test runs, and the tests then wait for the service's list to contain it.
 */
package com.zalrotec.zalrotec.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.iid.InstanceID;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.gcm.MyGcmListenerService_;
import com.zalrotec.zalrotec.gcm.MyInstanceIDListenerService;
import com.zalrotec.zalrotec.gcm.RegistrationIntentService_;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.ui.loggedin.home.HomeActivity_;
import com.zalrotec.zalrotec.ui.loggedin.home.PostActivity_;
import com.zalrotec.zalrotec.ui.loggedin.profile.ProfileActivity_;
import com.zalrotec.zalrotec.ui.usersystem.LoginActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/** Registering the device's push token with the service, and push messages coming in. */
public class PushMessagesTest extends SettingsTestBase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Map<String, String> registration() throws Exception {
        // The expected entry has type "0" and the token InstanceID returns for the app's
        // configured sender id under the "GCM" scope.
        return Map.of("type", "0", "token", InstanceID.getInstance(app()).getToken(app().getString(R.string.gcm_defaultSenderId), "GCM", null));
    }

    @Test
    public void signingInRegistersThePushToken() throws Exception {
        String name = register();
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((EditText) login.findViewById(R.id.usernameText)).setText(name);
        ((EditText) login.findViewById(R.id.passwordText)).setText("pw");
        ((View) login.findViewById(R.id.btn_SignIn)).performClick();
        // Sign-in is asynchronous, so this polls with peek, which leaves the intent in place, and
        // the next line takes it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        Map<String, String> registration = registration();
        // Registration is expected to begin once the home screen is set up from the intent the
        // login screen started, so the wait below comes after this line.
        Robolectric.buildActivity(HomeActivity_.class, home).setup();
        // The uid is read from the preferences the login stored, not from the register call.
        int userId = new AppPreferences(app()).uid().get();
        waitFor(() -> pushTokens(userId).contains(registration));
    }

    @Test
    public void tokenRefreshRegistersTheToken() throws Exception {
        signIn();
        Map<String, String> registration = registration();
        // The refresh listener only starts RegistrationIntentService_. The started intent is taken
        // from the application shadow and run by hand below.
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(RegistrationIntentService_.class.getName(), started.getComponent().getClassName());
        // with no network the token is kept as not sent
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        offline(true);
        Robolectric.buildService(RegistrationIntentService_.class, started).create().startCommand(0, 1);
        // With the network off, the service should still write the flag. The test waits until the
        // key exists and then lets the remaining work finish before the network is turned back on.
        waitFor(() -> prefs.contains("sentTokenToServer"));
        waitForIdle();
        offline(false);
        // The default of true means this only passes if false was actually stored, not if the key
        // were missing.
        assertFalse(prefs.getBoolean("sentTokenToServer", true));
        Robolectric.buildService(RegistrationIntentService_.class, started).create().startCommand(0, 1);
        // The same intent is run again with the network on, and the default of false requires the
        // stored flag to have turned true.
        waitFor(() -> pushTokens(uid).contains(registration) && prefs.getBoolean("sentTokenToServer", false));
    }

    /** Hands a push with the given data to the listener service as the host does; returns the newest notification. */
    private static Notification push(String... data) {
        Intent intent = new Intent(app(), MyGcmListenerService_.class);
        // Data comes in key, value pairs: push("type", "like") sets the extra type=like. An odd
        // count would read past the end of the array.
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        Robolectric.buildService(MyGcmListenerService_.class, intent).create().startCommand(0, 1);
        List<Notification> shown = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
        // The last notification recorded is taken as the newest. Null means nothing was ever
        // shown.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** Opens the notification over a running home screen; returns the screen home goes on to. */
    private static Intent open(ActivityController<HomeActivity_> home, Notification notification) throws Exception {
        // The loop has no body on purpose. Each call removes one intent, so the activities home
        // started by itself are cleared and the next intent read comes from the notification.
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            // drop what home started by itself
        }
        // The intent saved in the notification's PendingIntent is handed to the running home
        // screen as a new intent, standing in for a tap.
        home.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        return shadowOf(home.get()).getNextStartedActivity();
    }

    @Test
    public void likePushPostsANotificationThatOpensThePost() throws Exception {
        signIn();
        ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class).setup();
        Notification n = push("message", "rex liked your post.", "type", "like", "id", "7");
        assertEquals("rex liked your post.", shadowOf(n).getContentText());
        // A second, newer push must not change what the first notification opens: n still leads to
        // post 7.
        push("message", "rex commented on your post.", "type", "comment", "id", "8"); // a newer one leaves it as it was
        Intent next = open(home, n);
        assertEquals(PostActivity_.class.getName(), next.getComponent().getClassName());
        // The post id is passed on as the string from the push, while the follow case below passes
        // userId as an int (12).
        assertEquals("7", next.getStringExtra("postId"));
    }

    @Test
    public void followPushOpensTheProfileCommentThePostAndAnEmptyPushShowsNothing() throws Exception {
        signIn();
        ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class).setup();
        Intent next = open(home, push("message", "rex started following you.", "type", "follow", "id", "12"));
        assertEquals(ProfileActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("userId", 0));

        next = open(home, push("message", "rex commented on your post.", "type", "comment", "id", "9"));
        assertEquals(PostActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("postId"));

        // Counts the notifications shown so far, so the empty push below can be checked for adding
        // none.
        int shown = shadowOf(app().getSystemService(NotificationManager.class)).size();
        push();
        assertEquals(shown, shadowOf(app().getSystemService(NotificationManager.class)).size());
        // The earlier pushes did show notifications, so the equality above is not met only because
        // the count was zero.
        assertTrue(shown > 0);
    }
}
