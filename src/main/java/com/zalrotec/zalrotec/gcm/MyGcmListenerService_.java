package com.zalrotec.zalrotec.gcm;

import com.zalrotec.zalrotec.presenters.AppPreferences;

public final class MyGcmListenerService_ extends MyGcmListenerService {
    private void initNotificationHelper() {
        notificationHelper = new AppPreferences(this);
    }


    @Override
    public void onCreate() {
        // The helper is assigned before super.onCreate, so it exists before any message reaches
        // the service.
        initNotificationHelper();
        super.onCreate();
    }
}
