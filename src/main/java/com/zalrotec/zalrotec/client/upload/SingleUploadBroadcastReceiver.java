/*
 * Forwards upload-service broadcasts to one UploadListener, but only for the upload whose ID was
 * set. Each override compares the broadcast's ID with the stored one and drops the event unless
 * they match and a listener is set. So setUploadId and setListener must both be called before
 * events for that upload arrive.
 */
package com.zalrotec.zalrotec.client.upload;

import net.gotev.uploadservice.UploadServiceBroadcastReceiver;

/**
 * Specialized broadcast receiver for a specific upload task ID.
 */
public class SingleUploadBroadcastReceiver extends UploadServiceBroadcastReceiver {
    /**
     * Until it is set this is null, and equals with a null argument returns false, so every event
     * is ignored.
     */
    private String uploadId;
    private UploadListener listener;

    public void setUploadId(String id) {
        this.uploadId = id;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(String uploadId, int progress) {
        if (uploadId.equals(this.uploadId) && listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onProgress(String uploadId, long uploadedBytes, long totalBytes) {
        if (uploadId.equals(this.uploadId) && listener != null) {
            listener.onProgress(uploadedBytes, totalBytes);
        }
    }

    @Override
    public void onError(String uploadId, Exception exception) {
        if (uploadId.equals(this.uploadId) && listener != null) {
            listener.onError(exception);
        }
    }

    @Override
    public void onCompleted(String uploadId, int serverResponseCode, byte[] serverResponseBody) {
        if (uploadId.equals(this.uploadId) && listener != null) {
            listener.onCompleted(serverResponseCode, serverResponseBody);
        }
    }

    @Override
    public void onCancelled(String uploadId) {
        if (uploadId.equals(this.uploadId) && listener != null) {
            listener.onCancelled();
        }
    }

    /**
     * The callbacks mirror the receiver's overrides without the upload ID, because the receiver
     * has already filtered by it.
     */
    public interface UploadListener {
        void onProgress(int progress);

        void onProgress(long uploadedBytes, long totalBytes);

        void onError(Exception exception);

        void onCompleted(int serverResponseCode, byte[] serverResponseBody);

        void onCancelled();

    }
}
