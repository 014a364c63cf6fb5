package com.zalrotec.zalrotec.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.zalrotec.zalrotec.GlobalApplication;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.client.entities.TokenRequest;

import org.springframework.web.client.HttpStatusCodeException;

public class RegistrationIntentService extends IntentService {
    public RegistrationIntentService() {
        super("RegIntentService");
    }

    /**
     * This must be set before onHandleIntent; RegistrationIntentService_ assigns it in onCreate.
     */
    public GlobalApplication globalApp;


    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            // String literals are interned, so every instance and thread locks the same object and
            // token fetches run one at a time.
            synchronized ("RegIntentService") {
                InstanceID instanceID = InstanceID.getInstance(this);
                String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                        GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

                Log.i("RegIntentService", "GCM Registration Token: " + token);

                // sendTokenToServer catches its own exceptions, so failures reaching the catch
                // below come mainly from getToken. It records whether the token was sent itself,
                // since in RegistrationIntentService_ the send is only queued here.
                sendTokenToServer(token);
            }
        } catch (Exception e) {
            Log.d("RegIntentService", "Failed to complete token refresh", e);
            // Mark the token as not sent.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        // Notify that registration has completed.
        Intent registrationComplete = new Intent("tokenRegistrationComplete");
        // This is sent whether or not registration succeeded; the outcome is recorded only in the
        // sentTokenToServer preference.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    void sendTokenToServer(String token) {
        boolean sent = false;
        try {
            TokenRequest tokenRequest = new TokenRequest("0", token);
            globalApp.api.registerPushToken(tokenRequest);
            sent = true;
        } catch (HttpStatusCodeException exception) {

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Remember whether the token has been sent to the server.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("sentTokenToServer", sent).apply();
    }
}
