/*
 * Tests the settings screens against the stub service after signIn(). open() starts from the
 * settings hub, clicks a row, checks which screen the row started, and builds that screen from the
 * recorded intent, because Robolectric records starts without running them. The linked-accounts
 * tests replay the startActivityForResult round trip by hand: openLink builds the link screen from
 * the recorded request, and returnResult passes its result back to the list. Network failures are
 * simulated with offline(true), and the remaining work is allowed to finish before the network is
 * restored, so each failure is observed before the service becomes reachable again.
 */
package com.zalrotec.zalrotec.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.ui.loggedin.home.HomeActivity_;
import com.zalrotec.zalrotec.ui.loggedin.home.LinkAccountActivity_;
import com.zalrotec.zalrotec.ui.loggedin.settings.AboutPetsActivity_;
import com.zalrotec.zalrotec.ui.loggedin.settings.LinkedAccountsActivity_;
import com.zalrotec.zalrotec.ui.loggedin.settings.PrivacyPolicyActivity_;
import com.zalrotec.zalrotec.ui.loggedin.settings.PushNotificationsActivity_;
import com.zalrotec.zalrotec.ui.loggedin.settings.SettingsPreferencesActivity_;
import com.zalrotec.zalrotec.ui.loggedin.settings.TermsOfServiceActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The settings screens: push switches, linked accounts and the three web pages. */
public class SettingsScreensTest extends SettingsTestBase {

    /** Opens a row of the settings hub and returns the screen it starts. */
    private static <T extends Activity> T open(int row, Class<T> screen) {
        // A new hub is built on every call, so each screen is reached from a freshly set-up hub.
        Activity settings = Robolectric.buildActivity(SettingsPreferencesActivity_.class).setup().get();
        ((View) settings.findViewById(row)).performClick();
        // Takes the intent the row click recorded, and the assert below fails if the row started a
        // different screen.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static ToggleButton toggle(Activity a, int id) {
        return (ToggleButton) a.findViewById(id);
    }

    @Test
    public void pushSwitchesLoadFromProfileAndSaveBack() throws Exception {
        signIn();
        // Only like and reminders are turned off on the service. The other switches keep their
        // service values, which the asserts below expect to be on.
        call("POST", "/api/profile", FORM, form("profile", Map.of("like", "0", "reminders", "0")));
        PushNotificationsActivity_ screen = open(R.id.lay_PushNotification, PushNotificationsActivity_.class);
        ToggleButton follow = toggle(screen, R.id.toggleFollows);
        // The follow switch turning on is the sign that the profile has loaded into the screen.
        waitFor(follow::isChecked);
        assertFalse(toggle(screen, R.id.toggleLikes).isChecked());
        assertFalse(toggle(screen, R.id.toggleReminders).isChecked());
        assertTrue(toggle(screen, R.id.togglePetsAnnouncements).isChecked());

        // Flips likes from off to on, follow from on to off, and pets announcements from on to
        // off. This gives like "1", follow "0" and zalrotec_announcements "0", while reminders
        // stays "0" and zalrotec_partners_offers stays "1".
        toggle(screen, R.id.toggleLikes).performClick();
        follow.performClick();
        toggle(screen, R.id.togglePetsAnnouncements).performClick();
        ((View) screen.findViewById(R.id.saveBtn)).performClick();
        // The screen finishes once saving completes, so the profile is read back only after that.
        waitFor(screen::isFinishing);
        Map<?, ?> profile = (Map<?, ?>) call("GET", "/api/profile?uid=" + uid, null, null);
        assertEquals("1", profile.get("like"));
        assertEquals("0", profile.get("follow"));
        assertEquals("0", profile.get("reminders"));
        assertEquals("0", profile.get("zalrotec_announcements"));
        assertEquals("1", profile.get("zalrotec_partners_offers"));
    }

    @Test
    public void pushSwitchesThatFailedToLoadCannotBeSaved() throws Exception {
        signIn();
        offline(true);
        PushNotificationsActivity_ failed = open(R.id.lay_PushNotification, PushNotificationsActivity_.class);
        // Lets the failed load complete while still offline. Otherwise the request could go out
        // after the network returns and succeed.
        waitForIdle();
        offline(false);
        assertFalse(failed.findViewById(R.id.saveBtn).isEnabled());

        // A second screen, opened with the network on, loads normally, and its save button is
        // enabled.
        PushNotificationsActivity_ screen = open(R.id.lay_PushNotification, PushNotificationsActivity_.class);
        waitFor(toggle(screen, R.id.toggleFollows)::isChecked);
        assertTrue(screen.findViewById(R.id.saveBtn).isEnabled());
    }

    @Test
    public void pushSettingsWithAnExpiredSessionSignOut() throws Exception {
        signIn();
        // Replaces the client's token so the screen's first request is rejected. The screen is
        // built directly, not through the hub.
        GlobalApplication_.getInstance().api.setToken("token", "expired");
        Activity screen = Robolectric.buildActivity(PushNotificationsActivity_.class).setup().get();
        waitFor(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("logout"));
        // Besides going home with logout "1", the stored session must be marked as logged out.
        assertEquals(0, (int) new AppPreferences(screen).isLoggedIn().get());
    }

    @Test
    public void aScreenRecreatedWhileSignedInIsCreatedOnce() throws Exception {
        signIn();
        ActivityController<SettingsPreferencesActivity_> settings = Robolectric.buildActivity(SettingsPreferencesActivity_.class).setup();
        // An array so the lambda below can change the count.
        int[] created = {0};
        // The proxy receives every lifecycle callback and counts only onActivityCreated. It is
        // registered after the first setup, so only the recreation is counted, and the expected
        // total is 1.
        settings.get().getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class},
                (proxy, method, args) -> created[0] += method.getName().equals("onActivityCreated") ? 1 : 0));
        settings.recreate();
        assertEquals(1, created[0]);
    }

    @Test
    public void linkingANetworkShowsInTheList() throws Exception {
        signIn();
        // Links one platform straight through the service, so the list screen should load with
        // that label already visible.
        call("POST", "/api/profile/access_token", "application/json", "{\"platform\":1,\"access_token\":\"a\"}");
        LinkedAccountsActivity_ list = open(R.id.lay_LinkedAccounts, LinkedAccountsActivity_.class);
        TextView facebook = (TextView) list.findViewById(R.id.tv_labelFbLinked);
        TextView twitter = (TextView) list.findViewById(R.id.tv_labelTwLinked);
        waitFor(() -> facebook.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, twitter.getVisibility());

        LinkAccountActivity_ link = openLink(list, R.id.lay_twitter, "Link account");
        TextView action = (TextView) link.findViewById(R.id.tv_link_account);
        offline(true); // no network: the screen says so and stays as it was
        action.performClick();
        // ProgressDialog is a subclass of AlertDialog, so the second check keeps the wait going
        // past the spinner until the error dialog appears.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("Server returned ERROR "));
        // After the failure the button label is unchanged, so the screen still treats the account
        // as not linked.
        assertEquals("Link account", action.getText().toString());
        offline(false);
        action.performClick();
        waitFor(() -> action.getText().toString().equals("Unlink account"));
        // Read from the service, in the order it lists them, to confirm the link really happened
        // and was not only shown on screen.
        assertEquals("[facebook, twitter]", linkedNames().toString());
        // Without passing back the result, the list would never update the twitter label.
        returnResult(list, link);
        assertEquals(View.VISIBLE, twitter.getVisibility());
    }

    @Test
    public void unlinkingHidesTheLabelAndARefusalShowsTheServerMessage() throws Exception {
        signIn();
        call("POST", "/api/profile/access_token", "application/json", "{\"platform\":1,\"access_token\":\"a\"}");
        call("POST", "/api/profile/access_token", "application/json", "{\"platform\":6,\"access_token\":\"a\"}");
        LinkedAccountsActivity_ list = open(R.id.lay_LinkedAccounts, LinkedAccountsActivity_.class);
        TextView tumblr = (TextView) list.findViewById(R.id.tv_labelTumblrLinked);
        waitFor(() -> tumblr.getVisibility() == View.VISIBLE);

        LinkAccountActivity_ link = openLink(list, R.id.lay_tumblr, "Unlink account");
        TextView action = (TextView) link.findViewById(R.id.tv_link_account);
        action.performClick();
        waitFor(() -> action.getText().toString().equals("Link account"));
        assertEquals("[facebook]", linkedNames().toString());
        returnResult(list, link);
        assertEquals(View.INVISIBLE, tumblr.getVisibility());

        // Facebook was unlinked elsewhere meanwhile: the service refuses and says why.
        call("DELETE", "/api/profile/link?platform=1", null, null);
        LinkAccountActivity_ stale = openLink(list, R.id.lay_facebook, "Unlink account");
        ((View) stale.findViewById(R.id.tv_link_account)).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("That network is not linked.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // A refused unlink must set no result, so the list is left as it was.
        assertNull(shadowOf(stale).getResultIntent());
    }

    private static LinkAccountActivity_ openLink(LinkedAccountsActivity_ list, int row, String action) {
        ((View) list.findViewById(row)).performClick();
        // The link screen is started for a result. Its intent is taken from that recorded request,
        // and the screen is built from it by hand.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        LinkAccountActivity_ link = Robolectric.buildActivity(LinkAccountActivity_.class, started.intent).setup().get();
        // The button label shows whether the list treated this account as linked.
        assertEquals(action, ((TextView) link.findViewById(R.id.tv_link_account)).getText().toString());
        return link;
    }

    private static void returnResult(LinkedAccountsActivity_ list, LinkAccountActivity_ link) {
        assertEquals(Activity.RESULT_OK, shadowOf(link).getResultCode());
        // receiveResult looks up the original request by the intent's target, so the intent is
        // rebuilt to point at LinkAccountActivity_. The data is whatever the link screen set as
        // its result.
        shadowOf(list).receiveResult(new Intent(list, LinkAccountActivity_.class), Activity.RESULT_OK, shadowOf(link).getResultIntent());
    }

    private List<Object> linkedNames() throws Exception {
        List<Object> names = new ArrayList<>();
        // Each entry is a map, and only its name is kept, in the service's order, so the callers
        // can compare the whole list as a string.
        for (Object n : (List<?>) call("GET", "/api/profile/check_platforms", null, null)) {
            names.add(((Map<?, ?>) n).get("name"));
        }
        return names;
    }

    @Test
    public void aboutPrivacyAndTermsLoadTheirPages() {
        assertPage(open(R.id.lay_AboutPets, AboutPetsActivity_.class), R.string.about_url);
        assertPage(open(R.id.lay_PrivacyPolicy, PrivacyPolicyActivity_.class), R.string.privacy_url);
        assertPage(open(R.id.lay_TermsOfService, TermsOfServiceActivity_.class), R.string.terms_url);
    }

    private static void assertPage(Activity page, int url) {
        // The WebView shadow records the last URL loaded, and it must match the screen's string
        // resource exactly.
        assertEquals(page.getString(url), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
