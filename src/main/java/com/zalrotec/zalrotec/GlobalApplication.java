/*
 * Creates the one shared REST client when the process starts; screens read the public api field,
 * which stays null until onCreate has run.
 */
package com.zalrotec.zalrotec;

import android.app.Application;

import com.zalrotec.zalrotec.client.PetsApiClient;
import com.zalrotec.zalrotec.client.ZalroTecApi;

/**
 * Holds the one REST client of the app. Its session (uid cookie, token header) lives in this
 * instance, so every screen reaches the service through this field.
 */
public class GlobalApplication extends Application {
    public ZalroTecApi api;

    @Override
    public void onCreate() {
        super.onCreate();
        api = new PetsApiClient(this);
    }
}
