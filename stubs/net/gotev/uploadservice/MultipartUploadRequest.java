// Stand-in for the upload service library's MultipartUploadRequest (net.gotev:uploadservice, not
// served by any registry): a multipart/form-data POST of the parameters, then the files.
package net.gotev.uploadservice;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MultipartUploadRequest extends HttpUploadRequest {
    private final String boundary = "----UploadBoundary" + System.nanoTime();
    /** name = form field, value = file path. */
    private final List<NameValue> files = new ArrayList<>();

    public MultipartUploadRequest(Context context, String uploadId, String serverUrl) {
        super(context, uploadId, serverUrl);
    }

    public MultipartUploadRequest addFileToUpload(String path, String parameterName) throws FileNotFoundException {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        files.add(new NameValue(parameterName, path));
        return this;
    }

    @Override
    protected String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    protected List<Object> getBodyParts() {
        List<Object> parts = new ArrayList<>();
        for (NameValue p : parameters) {
            parts.add(bytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getName()
                    + "\"\r\n\r\n" + p.getValue() + "\r\n"));
        }
        for (NameValue f : files) {
            File file = new File(f.getValue());
            String type = URLConnection.guessContentTypeFromName(file.getName());
            parts.add(bytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getName()
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                    + (type != null ? type : "application/octet-stream") + "\r\n\r\n"));
            parts.add(file);
            parts.add(bytes("\r\n"));
        }
        parts.add(bytes("--" + boundary + "--\r\n"));
        return parts;
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
