// Stand-in for the downloader's DownloadInfo record (R8 name c_2 in the Pangle SDK), passed through app.download's callbacks and IPC.
package com.ss.android.socialbase.downloader.f;

import android.os.Parcel;
import android.os.Parcelable;

public class c_2 implements Parcelable {
    public static final Creator<c_2> CREATOR = new Creator<c_2>() {
        @Override
        public c_2 createFromParcel(Parcel in) {
            return new c_2();
        }

        @Override
        public c_2[] newArray(int size) {
            return new c_2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so a parcelled copy comes back empty, unlike the real record.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
