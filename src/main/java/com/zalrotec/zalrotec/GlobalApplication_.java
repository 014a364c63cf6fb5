/*
 * Records the running application in a static field before the base onCreate builds the client;
 * getInstance returns null until then.
 */
package com.zalrotec.zalrotec;

public final class GlobalApplication_ extends GlobalApplication {
    private static GlobalApplication instance;

    public static GlobalApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
