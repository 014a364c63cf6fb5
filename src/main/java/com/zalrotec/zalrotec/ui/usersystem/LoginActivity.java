/*
 * Signs a user in with a username and password, and keeps that session across launches.
 * restoreSession either copies a stored token and uid into the API client and opens the home
 * screen, or prepares the form. Preparing the form wires the password field's done action to
 * onLoginClicked and keeps the buttons hidden until the form's first layout. onLoginClicked shows
 * loading and calls login, which asks the API for a token and passes it to handleLoginResult. That
 * method stores the session and sets the client's cookie and token before home opens and this
 * screen finishes.
 */
package com.zalrotec.zalrotec.ui.usersystem;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrotec.zalrotec.client.entities.UserLogin;
import com.zalrotec.zalrotec.client.entities.UserToken;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.ui.loggedin.home.HomeActivity_;

import org.springframework.web.client.HttpStatusCodeException;

public class LoginActivity extends CustomActivity {
    /**
     * These fields are never assigned in this class. The form branch of restoreSession
     * dereferences loginButton, buttonsLayout, formLayout and passwordInput, so they must be bound
     * before it runs.
     */
    Button loginButton;
    RelativeLayout buttonsLayout;
    LinearLayout formLayout;
    TextView signUpLink,forgotPasswordLink;
    EditText usernameInput, passwordInput;


    void openRegister(){
        startActivity(new Intent(this, com.zalrotec.zalrotec.ui.usersystem.RegisterActivity_.class));
    }

    void openForgotPassword(){
        startActivity(new Intent(this, com.zalrotec.zalrotec.ui.usersystem.ForgotPasswordActivity_.class));
    }

    void onLoginClicked(){
        showLoading();
        // Both fields are read as typed, with no trimming or emptiness check before the request.
        login(usernameInput.getText().toString(),passwordInput.getText().toString());
    }

    void login(String username, String password) {
        UserLogin u = new UserLogin(username,password);
        UserToken token = null;
        try {
            // This network call blocks the calling thread. On success, the returned token goes
            // straight to handleLoginResult.
            token = application.api.login(u);
            handleLoginResult(true,token);
        } catch (HttpStatusCodeException e) {
            hideLoading();
            // a 2xx status is still treated as a successful login
            if(!(e.getStatusCode().value() >= 200 && e.getStatusCode().value() < 300))
                showServerError(e);
            else
                handleLoginResult(true, token);
        } catch (Exception e) {
            // Any other failure is logged and shown in the error dialog with the exception message
            // appended.
            logError(e);
            e.printStackTrace();
            showErrorDialog("Server returned ERROR " + e.getMessage() + ".");
        }
    }

    /**
     * The flag picks the branch. When it is true, token must be non-null, because its getters are
     * called at once.
     */
    void handleLoginResult(boolean success,UserToken token){
        if(success){

            session.token().put(token.getToken());
            session.uid().put(token.getUid());
            session.isLoggedIn().put(1);
            // The uid becomes a string by concatenation, so uid 42 gives the cookie value "42".
            application.api.setCookie("uid", token.getUid() + "");
            application.api.setToken("token",token.getToken());
            dismissProgressDialog();
            this.startActivity(new Intent(this, HomeActivity_.class));

            // Finishing removes the login screen, so Back from home does not return here.
            this.finish();
        }
        else{
            dismissProgressDialog();
            Log.d("runtime error","error");
        }
    }
    void restoreSession(){
        // A stored flag of 1 means signed in. Any other value shows the form.
        if(session.isLoggedIn().get() == 1){
            String token = session.token().get();
            int uid = session.uid().get();
            // Copying into the client needs a non-empty token and a uid other than 0. Home opens
            // either way.
            if(token.length() > 0 && uid != 0) {
                application.api.setCookie("uid", uid + "");
                application.api.setToken("token", token);
            }
            startActivity(new Intent(this,HomeActivity_.class));
            finish();
        }
        else {
            passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        onLoginClicked();
                    }
                    // This is always false, so the action is not reported as consumed and the
                    // keyboard's default handling still runs after onLoginClicked.
                    return handled;
                }
            });
            // hidden until the form is laid out, then sized to its width
            loginButton.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.GONE);
            ViewTreeObserver vto = formLayout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // For a form 600 pixels wide, both rows get a width of 600 on the first layout
                    // pass.
                    loginButton.getLayoutParams().width = formLayout.getWidth();
                    buttonsLayout.getLayoutParams().width = formLayout.getWidth();
                    loginButton.setVisibility(View.VISIBLE);
                    buttonsLayout.setVisibility(View.VISIBLE);
                    // The listener removes itself after one pass. The isAlive check avoids calling
                    // a dead observer, which would throw IllegalStateException.
                    if(formLayout.getViewTreeObserver().isAlive())
                        formLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }
}
