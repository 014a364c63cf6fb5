/*
 * Fills in the application reference before the service starts and moves the token upload onto a
 * background executor. As a result, onHandleIntent returns and sends its completion broadcast
 * before the server call has finished.
 */
package com.zalrotec.zalrotec.gcm;

import com.zalrotec.zalrotec.GlobalApplication_;

import org.androidannotations.api.BackgroundExecutor;

public final class RegistrationIntentService_ extends RegistrationIntentService {

    private void initGlobalApp() {
        globalApp = GlobalApplication_.getInstance();
    }

    @Override
    public void onCreate() {
        this.initGlobalApp();
        super.onCreate();
    }

    @Override
    public void sendTokenToServer(final String token) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {

                    RegistrationIntentService_.super.sendTokenToServer(token);
                } catch (Throwable throwable) {
                    // Errors from the background send go to the default uncaught-exception handler
                    // instead of being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }
}
