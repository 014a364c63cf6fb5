package com.zalrotec.zalrotec.client.upload;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.nio.charset.Charset;

/**
 * Represents a file to upload.
 */
public class UploadFile implements Parcelable {
    private final Charset asciiCharset = Charset.forName("US-ASCII");
    private final Charset utf8Charset = Charset.forName("UTF-8");

    protected final File file;
    protected final String fieldName;
    protected final String contentType;
    protected String fileName;

    // This is used to recreate the object from a Parcel
    public static final Creator<UploadFile> CREATOR = new Creator() {
        public UploadFile parseParcel(Parcel in) {
            return new UploadFile(in);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return createArray(i);
        }

        public UploadFile[] createArray(int size) {
            return new UploadFile[size];
        }
    };

    // This constructor is the mirror copy of writeToParcel
    protected UploadFile(Parcel in) {
        // Only the absolute path is carried, so the receiver gets a File for the path as it was
        // resolved at write time.
        this.file = new File(in.readString());
        this.fieldName = in.readString();
        this.contentType = in.readString();
        // fileName is the only non-final field and may be null. It is read last to mirror
        // writeToParcel.
        this.fileName = in.readString();
    }

    // This is to return any special object representation contained in the parcel. In this case none is needed.
    @Override
    public int describeContents() {
        return 0;
    }

    // Write the object's data to the passed-in Parcel
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must match the Parcel constructor: path, field name, content type, file
        // name.
        out.writeString(file.getAbsolutePath());
        out.writeString(fieldName);
        out.writeString(contentType);
        out.writeString(fileName);
    }
}
