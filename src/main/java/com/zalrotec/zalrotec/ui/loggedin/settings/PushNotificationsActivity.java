/*
 * Shows and edits the user's eight push-notification preferences as toggles. loadUserId reads the
 * uid cookie and fetches the profile for that id. applyProfile then sets each toggle from a "1"
 * flag and re-enables saving. onSaveClicked turns the toggles back into "1"/"0" strings, sends
 * them in one profile edit and closes the screen on success. Both network paths send HTTP status
 * errors to LogoutHandler and log other exceptions.
 */
package com.zalrotec.zalrotec.ui.loggedin.settings;

import android.widget.Button;
import android.widget.ToggleButton;

import com.zalrotec.zalrotec.client.entities.EditProfileRequest;
import com.zalrotec.zalrotec.client.entities.UserProfile;
import com.zalrotec.zalrotec.client.entities.UserPushSettings;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.utils.LogoutHandler;

import org.springframework.web.client.HttpStatusCodeException;

public class PushNotificationsActivity extends CustomActivity {

    /**
     * Parsed from the uid cookie in loadUserId and read by loadProfile, so loadProfile asks for
     * user 0 unless loadUserId has run first.
     */
    int userId;

    ToggleButton followToggle;
    ToggleButton likeToggle;
    ToggleButton commentToggle;
    ToggleButton firstPhotoToggle;
    ToggleButton remindersToggle;
    ToggleButton productsToggle;
    ToggleButton zalrotecToggle;
    ToggleButton partnersToggle;

    Button saveButton;

    private String uidText;

    void onSaveClicked() {
        showLoading();
        saveSettings();
    }

    void saveSettings() {
        try {
            String like, comment, follow, first_photo, reminders, products, zalrotec, partners;

            // Each toggle becomes "1" when on and "0" when off, the encoding applyProfile reads
            // back. Saving unchanged toggles therefore sends "1" for every flag that loaded as "1"
            // and "0" for the rest.
            like = (likeToggle.isChecked()) ? "1" : "0";
            comment = (commentToggle.isChecked()) ? "1" : "0";
            follow = (followToggle.isChecked()) ? "1" : "0";
            first_photo = (firstPhotoToggle.isChecked()) ? "1" : "0";
            reminders = (remindersToggle.isChecked()) ? "1" : "0";
            products = (productsToggle.isChecked()) ? "1" : "0";
            zalrotec = (zalrotecToggle.isChecked()) ? "1" : "0";
            partners = (partnersToggle.isChecked()) ? "1" : "0";

            // The flags are passed by position, so reordering these arguments changes which
            // setting each toggle writes.
            application.api.editProfile(new EditProfileRequest(new UserPushSettings(like, comment, follow, first_photo,
                    reminders, products, zalrotec, partners)));

            // Reached only if editProfile returns without throwing; it dismisses the dialog and
            // closes the screen.
            onSettingsSaved();
        } catch (HttpStatusCodeException e) {
            // On an HTTP error status the indicator is hidden, the status code goes to
            // LogoutHandler and the screen stays open with the toggles unchanged.
            hideLoading();
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this,session);
        } catch (Exception e) {
            logError(e);
        }
    }

    void onSettingsSaved() {
        dismissProgressDialog();
        finish();
    }

    void closeScreen() {
        finish();
    }

    void loadUserId() {
        showLoading();
        // Save stays off until applyProfile has shown the user's settings, so a failed load cannot
        // overwrite them with the toggles' defaults.
        saveButton.setEnabled(false);
        uidText = application.api.getCookie("uid");
        // Requires the uid cookie to hold a decimal integer; parseInt throws NumberFormatException
        // on null or other text before loadProfile is reached.
        userId = Integer.parseInt(uidText);
        loadProfile();
    }

    public void loadProfile() {
        try {
            UserProfile profile = application.api.getUserProfile(userId);
            applyProfile(profile);
        } catch (HttpStatusCodeException e) {
            hideLoading();
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this,session);
        } catch (Exception e) {
            logError(e);
            e.printStackTrace();
        }
    }

    void applyProfile(UserProfile profile) {
        // Reached only after getUserProfile succeeds, since loadProfile's catch blocks skip
        // applyProfile; the dialog is dismissed before the toggles are set.
        dismissProgressDialog();

        boolean likeChecked, commentChecked, followChecked, first_photoChecked, reminderChecked,
                productsChecked, zalrotecChecked, partnersChecked;

        // Any value other than exactly "1", a missing (null) field included, leaves a toggle off.
        likeChecked = "1".equals(profile.getLike());
        commentChecked = "1".equals(profile.getComment());
        followChecked = "1".equals(profile.getFollow());
        first_photoChecked = "1".equals(profile.getFirst_photo());
        reminderChecked = "1".equals(profile.getReminders());
        productsChecked = "1".equals(profile.getProducts_announcements());
        zalrotecChecked = "1".equals(profile.getZalrotec_announcements());
        partnersChecked = "1".equals(profile.getZalrotec_partners_offers());

        likeToggle.setChecked(likeChecked);
        commentToggle.setChecked(commentChecked);
        followToggle.setChecked(followChecked);
        firstPhotoToggle.setChecked(first_photoChecked);
        remindersToggle.setChecked(reminderChecked);
        productsToggle.setChecked(productsChecked);
        zalrotecToggle.setChecked(zalrotecChecked);
        partnersToggle.setChecked(partnersChecked);
        saveButton.setEnabled(true);
    }

}
