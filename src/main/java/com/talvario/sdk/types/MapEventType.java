package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of a driving event shown on a trip's map.
 */
public enum MapEventType implements Parcelable {
    @SerializedName("hard_brake") HARD_BRAKE,
    @SerializedName("hard_accel") HARD_ACCEL,
    @SerializedName("hard_turn") HARD_TURN,
    @SerializedName("speeding") SPEEDING,
    @SerializedName("phone_moved") PHONE_MOVED,
    @SerializedName("calling") CALLING,
    @SerializedName("tapping") TAPPING,
    @SerializedName("unknown") UNKNOWN;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    public static final Creator<MapEventType> CREATOR = new Creator<MapEventType>() {
        @Override
        public MapEventType createFromParcel(Parcel in) {
            return values()[in.readInt()];
        }

        @Override
        public MapEventType[] newArray(int size) {
            return new MapEventType[size];
        }
    };
}
