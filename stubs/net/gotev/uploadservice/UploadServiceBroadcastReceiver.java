// Stand-in for the upload service library's UploadServiceBroadcastReceiver (net.gotev:uploadservice,
// not served by any registry). Upload events travel as local broadcasts (LocalBroadcastManager,
// action ACTION), which arrive on the main thread; subclasses override the callbacks they need.
package net.gotev.uploadservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class UploadServiceBroadcastReceiver extends BroadcastReceiver {
    static final String ACTION = "net.gotev.uploadservice.UPLOAD_EVENT";
    static final String EVENT_PROGRESS = "progress";
    static final String EVENT_ERROR = "error";
    static final String EVENT_COMPLETED = "completed";

    public void register(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(ACTION));
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String uploadId = intent.getStringExtra("id");
        String event = intent.getStringExtra("event");
        if (EVENT_PROGRESS.equals(event)) {
            long uploaded = intent.getLongExtra("uploaded", 0);
            long total = intent.getLongExtra("total", 0);
            onProgress(uploadId, total > 0 ? (int) (uploaded * 100 / total) : 100);
            onProgress(uploadId, uploaded, total);
        } else if (EVENT_ERROR.equals(event)) {
            onError(uploadId, (Exception) intent.getSerializableExtra("error"));
        } else if (EVENT_COMPLETED.equals(event)) {
            onCompleted(uploadId, intent.getIntExtra("code", 0), intent.getByteArrayExtra("body"));
        }
    }

    public void onProgress(String uploadId, int progress) {
    }

    public void onProgress(String uploadId, long uploadedBytes, long totalBytes) {
    }

    public void onError(String uploadId, Exception exception) {
    }

    public void onCompleted(String uploadId, int serverResponseCode, byte[] serverResponseBody) {
    }

    /**
     * No event in this stub ever reaches this callback, because the stub offers no way to stop an
     * upload; the library calls it when an upload is stopped through its service.
     */
    public void onCancelled(String uploadId) {
    }
}
