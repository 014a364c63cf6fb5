/*
 * Builds a url-encoded form body from the upload's name and value parameters, which
 * HttpUploadRequest sends instead of a multipart body. getContentType names that encoding, and
 * getBodyParts hands back the whole body as a single UTF-8 byte array.
 */
package com.zalrotec.zalrotec.client.upload;

import android.content.Context;

import net.gotev.uploadservice.HttpUploadRequest;
import net.gotev.uploadservice.NameValue;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the request's parameters (each a JSON string) and headers with no file, as an
 * application/x-www-form-urlencoded POST, so the service reads the same fields as from the
 * multipart request. Events reach the same receivers, keyed by the upload id.
 */
public class JsonUploadRequest extends HttpUploadRequest {

    public JsonUploadRequest(Context context, String uploadId, String serverUrl) {
        super(context, uploadId, serverUrl);
    }

    @Override
    protected String getContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    protected List<Object> getBodyParts() throws IOException {
        StringBuilder body = new StringBuilder();
        for (NameValue p : parameters) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Both name and value are percent-encoded, so a value {"a":1} under the name user goes
            // out as user=%7B%22a%22%3A1%7D. With no parameters, the body is empty.
            body.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        List<Object> parts = new ArrayList<>();
        parts.add(body.toString().getBytes("UTF-8"));
        return parts;
    }
}
