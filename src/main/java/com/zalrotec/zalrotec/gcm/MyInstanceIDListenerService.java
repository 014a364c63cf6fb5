package com.zalrotec.zalrotec.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {


    /**
     * Called when the InstanceID token is refreshed.
     */
    @Override
    public void onTokenRefresh() {
        // Start IntentService to register this application with GCM.
        Intent intent = new Intent(this, RegistrationIntentService_.class);
        // The generated subclass is started so that globalApp is injected in onCreate before
        // onHandleIntent runs.
        startService(intent);
    }
}
