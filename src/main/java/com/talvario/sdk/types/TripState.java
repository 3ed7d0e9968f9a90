package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Where a trip stands on its way from recording to scored results. The code is what the trips
 * table keeps in its state column; 0 there is a complete trip (the queries read state=0).
 */
public enum TripState implements Parcelable {
    @SerializedName("recording") RECORDING(1),
    @SerializedName("waiting_for_upload") WAITING_FOR_UPLOAD(2),
    @SerializedName("waiting_for_results") WAITING_FOR_RESULTS(3),
    @SerializedName("complete") COMPLETE(0),
    @SerializedName("error") ERROR(5);

    private final int code;

    TripState(int code) {
        this.code = code;
    }

    public static int getCode(TripState state) {
        return state.code;
    }

    /** The state for a stored code, or null for an unknown code. */
    public static TripState getDriveState(int code) {
        for (TripState state : values()) {
            if (state.code == code) {
                return state;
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

    public static final Creator<TripState> CREATOR = new Creator<TripState>() {
        @Override
        public TripState createFromParcel(Parcel in) {
            return values()[in.readInt()];
        }

        @Override
        public TripState[] newArray(int size) {
            return new TripState[size];
        }
    };
}
