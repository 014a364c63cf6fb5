/*
 * Turns each incoming GCM message into a system notification that opens the home screen.
 * onMessageReceived reads the message text, type and id from the data bundle and, when the bundle
 * is not empty, passes them to showNotification. The static notificationId is shared by every
 * instance in the process. It serves as both the notification ID and the PendingIntent request
 * code, and it is raised after each post so that later notifications do not replace earlier ones.
 */
package com.zalrotec.zalrotec.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.ui.loggedin.home.HomeActivity_;

public class MyGcmListenerService extends GcmListenerService {
    private final String tag = "MyGcmListenerService";


    /**
     * Starts at 1 and is only ever incremented, so its values stay unique only while the process
     * lives.
     */
    public static int notificationId = 1;

    private NotificationManager notificationManager;

    AppPreferences preferences;


    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        String type = data.getString("type");
        String id = data.getString("id");

        if (!data.isEmpty()) {

            showNotification(message, type, id);

            Log.i(tag, "Received: " + data.toString());
        }
    }

    /**
     * Creates a notification based on the message from the server
     */
    private void showNotification(String message, String type, String id) {


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle("ZalroTec").setContentText(message).setAutoCancel(true);

        Intent intent = new Intent(this, HomeActivity_.class);
        // type and id are added only as a pair, so if either is missing the activity opens with
        // neither extra.
        if (type != null && id != null) {
            intent.putExtra("type", type);
            intent.putExtra("id", id);
        }
        // With CLEAR_TOP and SINGLE_TOP together, a home activity already on top is reused and
        // receives the intent through onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The notification ID as request code gives each notification its own PendingIntent, so
        // each one opens its own message's target.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);

        Uri defaultRingToneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(defaultRingToneUri);

        builder.setLargeIcon(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher)).getBitmap());

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());

        notificationId++;
    }

}
