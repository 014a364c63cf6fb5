/*
 * Holds the settings of one upload task and moves them across Android Parcels: target URL, HTTP
 * method, retries, notification config, form parameters, headers and files. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order and with the same types, or
 * every later field is read from the wrong position. The order is the strings, the retry count,
 * the two flags, the notification config, then the three lists.
 */
package com.zalrotec.zalrotec.client.upload;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import net.gotev.uploadservice.NameValue;
import net.gotev.uploadservice.UploadNotificationConfig;

public class TaskParameters implements Parcelable {
    private String id;
    private String url;
    private String customUserAgent;
    /**
     * These defaults apply only to objects built with the no-argument constructor, because the
     * Parcel constructor overwrites every field.
     */
    private String httpMethod = "POST";
    private int maxRetries = 0;
    private boolean autoDelete = true;
    private boolean clearOnComplete = false;
    private UploadNotificationConfig notificationConfig;
    private ArrayList<NameValue> params = new ArrayList<>();
    private ArrayList<NameValue> headers = new ArrayList<>();
    private ArrayList<UploadFile> files = new ArrayList<>();

    // This is used to recreate the object from a Parcel
    public static final Creator<TaskParameters> CREATOR = new Creator() {
        public TaskParameters parseParcel(Parcel in) {
            return new TaskParameters(in);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            // The raw Creator's Object-returning methods delegate to the typed helpers, which
            // build the instance or the sized array.
            return parseParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return createArray(i);
        }

        public TaskParameters[] createArray(int size) {
            return new TaskParameters[size];
        }
    };

    public TaskParameters() {
    }

    // This constructor is the mirror copy of writeToParcel
    private TaskParameters(Parcel in) {
        id = in.readString();
        url = in.readString();
        httpMethod = in.readString();
        customUserAgent = in.readString();
        maxRetries = in.readInt();
        // Booleans travel as single bytes, and 1 means true and any other value false, matching
        // the 1/0 encoding in writeToParcel. clearOnComplete comes before autoDelete here, unlike
        // the field declarations, and that order must match the writer.
        clearOnComplete = in.readByte() == 1;
        autoDelete = in.readByte() == 1;
        notificationConfig = in.readParcelable(UploadNotificationConfig.class.getClassLoader());
        // readList appends to the lists created by the field initializers, which run before this
        // constructor body, so each list starts empty.
        in.readList(params, NameValue.class.getClassLoader());
        in.readList(headers, NameValue.class.getClassLoader());
        in.readList(files, UploadFile.class.getClassLoader());
    }

    // This is to return any special object representation contained in the parcel. In this case none is needed.
    @Override
    public int describeContents() {
        return 0;
    }

    // Write the object's data to the passed-in Parcel
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(url);
        out.writeString(httpMethod);
        out.writeString(customUserAgent);
        out.writeInt(maxRetries);
        out.writeByte((byte) (clearOnComplete ? 1 : 0));
        out.writeByte((byte) (autoDelete ? 1 : 0));
        out.writeParcelable(notificationConfig, 0);
        out.writeList(params);
        out.writeList(headers);
        out.writeList(files);
    }
}
