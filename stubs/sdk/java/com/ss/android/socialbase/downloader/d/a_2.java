// Stand-in for the downloader's BaseException (R8 name a_2 in the Pangle SDK): an error code with a message.
package com.ss.android.socialbase.downloader.d;

import android.os.Parcel;
import android.os.Parcelable;

public class a_2 extends Exception implements Parcelable {
    private final int errorCode;

    public a_2(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public static final Creator<a_2> CREATOR = new Creator<a_2>() {
        @Override
        public a_2 createFromParcel(Parcel in) {
            return new a_2(in.readInt(), in.readString());
        }

        @Override
        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(getMessage());
    }
}
