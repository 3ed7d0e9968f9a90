/*
 * Pairs one detected activity type with its confidence and makes the pair parcelable. Equality and
 * hashing use both fields, so two entries with the same type but different confidence are not
 * equal.
 */
package com.talvario.sdk.cms.types;

import android.os.Parcel;
import android.os.Parcelable;

public class DetectedUserActivity implements Parcelable {

    public final DetectedActivityType type;
    public final int confidence;

    public DetectedUserActivity(DetectedActivityType type, int confidence) {
        this.type = type;
        this.confidence = confidence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DetectedUserActivity that = (DetectedUserActivity) o;
        return confidence == that.confidence && type == that.type;
    }

    @Override
    public int hashCode() {
        // A null type contributes 0 to the hash instead of failing.
        return (type == null ? 0 : type.hashCode()) * 31 + confidence;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The enum is written as a Serializable and then the confidence; the Parcel constructor
        // reads them back in that same order.
        parcel.writeSerializable(type);
        parcel.writeInt(confidence);
    }

    public static final Parcelable.Creator<DetectedUserActivity> CREATOR = new Parcelable.Creator<DetectedUserActivity>() {
        public DetectedUserActivity createFromParcel(Parcel in) {
            return new DetectedUserActivity(in);
        }

        public DetectedUserActivity[] newArray(int size) {
            return new DetectedUserActivity[size];
        }
    };

    public DetectedUserActivity(Parcel in) {
        type = (DetectedActivityType) in.readSerializable();
        confidence = in.readInt();
    }
}
