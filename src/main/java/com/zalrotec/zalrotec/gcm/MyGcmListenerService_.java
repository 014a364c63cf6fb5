package com.zalrotec.zalrotec.gcm;

import com.zalrotec.zalrotec.presenters.AppPreferences;

public final class MyGcmListenerService_ extends MyGcmListenerService {
    private void initPreferences() {
        preferences = new AppPreferences(this);
    }


    @Override
    public void onCreate() {
        // The preferences are assigned before super.onCreate, so they exist before any message reaches
        // the service.
        initPreferences();
        super.onCreate();
    }
}
