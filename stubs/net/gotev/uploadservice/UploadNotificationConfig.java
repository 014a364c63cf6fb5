// Stand-in for the upload service library's UploadNotificationConfig (net.gotev:uploadservice, not
// served by any registry): holds the texts and flags the app sets; this stand-in posts no
// notification. Parcelable because the app's TaskParameters carries it in a Parcel.
package net.gotev.uploadservice;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadNotificationConfig implements Parcelable {
    private String title;
    private String completedMessage;
    private String errorMessage;
    private boolean autoClearOnSuccess;
    private boolean clearOnAction;

    public UploadNotificationConfig() {
    }

    private UploadNotificationConfig(Parcel in) {
        title = in.readString();
        completedMessage = in.readString();
        errorMessage = in.readString();
        autoClearOnSuccess = in.readByte() == 1;
        clearOnAction = in.readByte() == 1;
    }

    public UploadNotificationConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public UploadNotificationConfig setCompletedMessage(String message) {
        this.completedMessage = message;
        return this;
    }

    public UploadNotificationConfig setErrorMessage(String message) {
        this.errorMessage = message;
        return this;
    }

    public UploadNotificationConfig setAutoClearOnSuccess(boolean clear) {
        this.autoClearOnSuccess = clear;
        return this;
    }

    public UploadNotificationConfig setClearOnAction(boolean clear) {
        this.clearOnAction = clear;
        return this;
    }

    public static final Creator<UploadNotificationConfig> CREATOR = new Creator<UploadNotificationConfig>() {
        @Override
        public UploadNotificationConfig createFromParcel(Parcel in) {
            return new UploadNotificationConfig(in);
        }

        @Override
        public UploadNotificationConfig[] newArray(int size) {
            return new UploadNotificationConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(completedMessage);
        out.writeString(errorMessage);
        out.writeByte((byte) (autoClearOnSuccess ? 1 : 0));
        out.writeByte((byte) (clearOnAction ? 1 : 0));
    }
}
