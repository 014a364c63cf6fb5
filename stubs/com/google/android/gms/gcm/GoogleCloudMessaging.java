// Stand-in for Google Play services' GoogleCloudMessaging (com.google.android.gms.gcm, not served by
// any registry): only the token scope the app asks InstanceID for.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
