/*
 * Forwards at once to LoginActivity_ and finishes, so pressing back from the login screen leaves
 * the app instead of returning here.
 */
package com.zalrotec.zalrotec.ui.usersystem;

import android.content.Intent;

import com.zalrotec.zalrotec.GlobalApplication;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.ui.CustomActivity;

/**
 * Launcher screen. Once the splash layout is up, it opens the login screen, which itself goes on
 * to home when a session is kept, and leaves the back stack.
 */
public class SplashScreenActivity extends CustomActivity {
    AppPreferences appPreferences;
    GlobalApplication app;

    void afterViews() {
        startActivity(new Intent(this, LoginActivity_.class));
        finish();
    }
}
