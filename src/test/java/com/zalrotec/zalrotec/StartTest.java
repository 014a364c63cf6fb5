/*
 * Checks the app's entry path against the stub service that ServerTestBase sets up. The first test
 * follows the intent the splash screen starts into the sign-in screen, and checks that this screen
 * starts nothing when no session is stored. The second test writes a token, uid and logged-in flag
 * of 1 into AppPreferences first, so the sign-in screen goes straight on to the feed.
 */
package com.zalrotec.zalrotec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.ui.loggedin.home.HomeActivity_;
import com.zalrotec.zalrotec.ui.usersystem.LoginActivity_;
import com.zalrotec.zalrotec.ui.usersystem.SplashScreenActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher opens the sign-in screen, which goes on to the feed when a sign-in is kept. */
public class StartTest extends ServerTestBase {

    @Test
    public void splashOpensSignInForm() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity_.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity_.class, next).setup().get();
        // With no stored session, the sign-in screen must stay on its form after setup rather than
        // start another screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void keptSignInOpensFeed() {
        AppPreferences session = new AppPreferences(RuntimeEnvironment.getApplication());
        session.token().put("t");
        session.uid().put(1);
        // All three values are written before the screen is built, because the screen acts on the
        // kept session during setup and starts the feed right away.
        session.isLoggedIn().put(1);
        Activity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
    }
}
