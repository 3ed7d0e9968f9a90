package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * HIGH while a drive is being recorded, LOW while the service only watches for one.
 */
public enum RecordingLevel implements Parcelable {
    HIGH,
    LOW;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    public static final Creator<RecordingLevel> CREATOR = new Creator<RecordingLevel>() {
        @Override
        public RecordingLevel createFromParcel(Parcel in) {
            return values()[in.readInt()];
        }

        @Override
        public RecordingLevel[] newArray(int size) {
            return new RecordingLevel[size];
        }
    };
}
