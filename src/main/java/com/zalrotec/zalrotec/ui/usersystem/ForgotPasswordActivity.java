/*
 * Lets a user request a password-reset email. submit checks the email field, shows loading and
 * calls sendResetEmail, which sends the address through application.api.forgotPassword and shows
 * either a success dialog or an error. The success dialog closes the activity. alignButtons sizes
 * the button row to the form after layout.
 */
package com.zalrotec.zalrotec.ui.usersystem;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrotec.zalrotec.client.entities.ForgotEmail;
import com.zalrotec.zalrotec.ui.CustomActivity;

import org.springframework.web.client.HttpStatusCodeException;

public class ForgotPasswordActivity extends CustomActivity {

    LinearLayout formLayout;
    RelativeLayout buttonsLayout;
    EditText emailField;

    void closeScreen() {
        finish();
    }

    void cancel() {
        finish();
    }

    void submit() {
        // Only an empty field is rejected; a value of spaces passes and is sent as typed.
        if (emailField.getText().toString().length() == 0) {
            showErrorDialog("Email is required");
            return;
        }
        showLoading();
        sendResetEmail(emailField.getText().toString());
    }

    void sendResetEmail(String mail) {
        try {
            application.api.forgotPassword(new ForgotEmail(mail));
            hideLoading();
            showSuccessDialog();
        } catch (HttpStatusCodeException ex) {
            hideLoading();
            // Any 2xx status still means the request was accepted
            if (ex.getStatusCode().value() >= 200 && ex.getStatusCode().value() < 300) {
                showSuccessDialog();
            } else {
                showServerError(ex);
            }
        } catch (Exception ex) {
            // Other exceptions are logged and shown with their message. A null message is
            // concatenated as the text null.
            logError(ex);
            showErrorDialog("Server returned ERROR " + ex.getMessage() + ".");
        }
    }

    void showSuccessDialog() {
        // Any open progress or alert dialog is dismissed first, and the new dialog then replaces
        // it in alertDialog.
        dismissProgressDialog();
        dismissAlertDialog();

        AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPasswordActivity.this);
        builder.setTitle("");
        // setCancelable(false) keeps back or an outside tap from closing it, so only Ok does, and
        // Ok also finishes the activity.
        builder.setMessage("Please check your email for further details.").setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ForgotPasswordActivity.this.finish();
                    }
                });
        alertDialog = builder.create();
        // A failure to show the dialog is ignored, so this method does not throw from here.
        try {
            alertDialog.show();
        } catch (Exception e) {
        }
    }

    void alignButtons() {
        // Hidden until the form has a measured width.
        buttonsLayout.setVisibility(View.GONE);
        // Match the buttons' width to the form layout once it has been laid out
        formLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                buttonsLayout.getLayoutParams().width = formLayout.getWidth();
                buttonsLayout.setVisibility(View.VISIBLE);
                // Removing the listener after the first pass sets the width once. The isAlive
                // check is needed because a ViewTreeObserver that is no longer alive throws on
                // removal.
                if (formLayout.getViewTreeObserver().isAlive()) {
                    formLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }
}
