// Stand-in for the upload service library's HttpUploadRequest (net.gotev:uploadservice, not served
// by any registry). startUpload() POSTs the body a subclass builds to the URL on a background
// thread (HttpURLConnection), retrying failed connections up to maxRetries times, and reports
// progress, completion (status code and body, whatever the code) or the last error to the
// UploadServiceBroadcastReceivers registered in this process, as local broadcasts keyed by the
// upload id.
package net.gotev.uploadservice;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class HttpUploadRequest {
    protected final Context context;
    protected final String uploadId;
    protected final String serverUrl;
    protected final List<NameValue> parameters = new ArrayList<>();
    private final List<NameValue> headers = new ArrayList<>();
    private UploadNotificationConfig notificationConfig;
    private int maxRetries;

    public HttpUploadRequest(Context context, String uploadId, String serverUrl) {
        this.context = context.getApplicationContext();
        this.uploadId = uploadId;
        this.serverUrl = serverUrl;
    }

    /** The Content-Type header of the body. */
    protected abstract String getContentType();

    /** The body in order: each item is a byte[] or a File whose contents are sent. */
    protected abstract List<Object> getBodyParts() throws IOException;

    public HttpUploadRequest addParameter(String name, String value) {
        parameters.add(new NameValue(name, value));
        return this;
    }

    public HttpUploadRequest addHeader(String name, String value) {
        headers.add(new NameValue(name, value));
        return this;
    }

    public HttpUploadRequest setNotificationConfig(UploadNotificationConfig config) {
        this.notificationConfig = config;
        return this;
    }

    public HttpUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public String startUpload() {
        // The upload runs on a plain thread in the app's own process, unlike the library, which
        // carries out each upload in its own Android service.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int attempt = 0; ; attempt++) {
                    try {
                        upload();
                        return;
                    } catch (IOException e) {
                        if (attempt >= maxRetries) {
                            send(broadcast(UploadServiceBroadcastReceiver.EVENT_ERROR).putExtra("error", e));
                            return;
                        }
                    }
                }
            }
        }, "upload-" + uploadId).start();
        return uploadId;
    }

    private void upload() throws IOException {
        List<Object> parts = getBodyParts();
        long total = 0;
        for (Object part : parts) {
            total += part instanceof File ? ((File) part).length() : ((byte[]) part).length;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setFixedLengthStreamingMode(total);
            connection.setRequestProperty("Content-Type", getContentType());
            for (NameValue header : headers) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
            long sent = 0;
            int percent = -1;
            byte[] buffer = new byte[8192];
            try (OutputStream out = connection.getOutputStream()) {
                for (Object part : parts) {
                    InputStream in = part instanceof File
                            ? new FileInputStream((File) part) : new ByteArrayInputStream((byte[]) part);
                    try {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            sent += n;
                            // One event per whole percent, not per buffer.
                            if (sent * 100 / total != percent) {
                                percent = (int) (sent * 100 / total);
                                send(broadcast(UploadServiceBroadcastReceiver.EVENT_PROGRESS)
                                        .putExtra("uploaded", sent).putExtra("total", total));
                            }
                        }
                    } finally {
                        in.close();
                    }
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            send(broadcast(UploadServiceBroadcastReceiver.EVENT_COMPLETED)
                    .putExtra("code", code).putExtra("body", body.toByteArray()));
        } finally {
            connection.disconnect();
        }
    }

    private Intent broadcast(String event) {
        return new Intent(UploadServiceBroadcastReceiver.ACTION).putExtra("id", uploadId).putExtra("event", event);
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
