package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * What started or stopped a drive. The code is what the trips table keeps in stop_reason; 0 there
 * means none recorded.
 */
public enum DriveStartStopMethod implements Parcelable {
    @SerializedName("automatic") AUTOMATIC(1),
    @SerializedName("manual") MANUAL(2),
    @SerializedName("tag") TAG(3),
    @SerializedName("forced") FORCED(4),
    @SerializedName("low_battery") LOW_BATTERY(5),
    @SerializedName("invalid_location") INVALID_LOCATION(6),
    @SerializedName("user_label") USER_LABEL(7);

    private final int code;

    DriveStartStopMethod(int code) {
        this.code = code;
    }

    public static int getDriveStartStopMethodCode(DriveStartStopMethod method) {
        return method.code;
    }

    /** The method for a stored code, or null for 0 or an unknown code. */
    public static DriveStartStopMethod getDriveStartStopMethod(int code) {
        for (DriveStartStopMethod method : values()) {
            if (method.code == code) {
                return method;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    public static final Creator<DriveStartStopMethod> CREATOR = new Creator<DriveStartStopMethod>() {
        @Override
        public DriveStartStopMethod createFromParcel(Parcel in) {
            return values()[in.readInt()];
        }

        @Override
        public DriveStartStopMethod[] newArray(int size) {
            return new DriveStartStopMethod[size];
        }
    };
}
