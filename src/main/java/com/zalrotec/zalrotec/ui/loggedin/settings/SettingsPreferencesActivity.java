/*
 * Routes the settings screen's actions: each open method starts one settings sub-screen above this
 * one, closeScreen finishes it, and logout clears the session and returns to the home screen with
 * a logout extra.
 */
package com.zalrotec.zalrotec.ui.loggedin.settings;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.ui.loggedin.home.HomeActivity_;

public class SettingsPreferencesActivity extends CustomActivity {


    void closeScreen() {
        this.finish();
    }

    void openLinkedAccounts() {
        startActivity(new Intent(this,LinkedAccountsActivity_.class));
    }

    void openPushNotifications() {
        startActivity(new Intent(this,PushNotificationsActivity_.class));
    }
    void openPrivacyPolicy() {
        startActivity(new Intent(this,PrivacyPolicyActivity_.class));
    }

    void openTermsOfService() {
        startActivity(new Intent(this,TermsOfServiceActivity_.class));
    }
    void openAboutPets() {
        startActivity(new Intent(this,AboutPetsActivity_.class));
    }

    RelativeLayout pushNotificationsLayout;

    void logout() {
        // The session is cleared before the intent is sent, so it is already empty when the home
        // screen receives it.
        session.clear();
        // Return to the existing home screen, closing everything above it, and flag the logout
        Intent intent = new Intent(this, HomeActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("logout", "1");
        startActivity(intent);
        this.finish();
    }

}
