package com.talvario.sdk.cms.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One activity transition, with the elapsed-realtime milliseconds at which it happened.
 */
public class UserActivityTransition implements Parcelable {

    @SerializedName("transition_type")
    public final UserActivityTransitionType transitionType;
    @SerializedName("activity_type")
    public final DetectedActivityType activityType;
    @SerializedName("elapsed_real_time")
    public final long elapsedRealtime;

    public UserActivityTransition(UserActivityTransitionType transitionType, DetectedActivityType activityType, long elapsedRealtime) {
        this.transitionType = transitionType;
        this.activityType = activityType;
        this.elapsedRealtime = elapsedRealtime;
    }

    /** Whole seconds from the transition to the given elapsed-realtime moment. */
    public long getAgeInSeconds(long nowElapsedRealtime) {
        return (nowElapsedRealtime - elapsedRealtime) / 1000;
    }

    protected UserActivityTransition(Parcel in) {
        transitionType = (UserActivityTransitionType) in.readSerializable();
        activityType = (DetectedActivityType) in.readSerializable();
        elapsedRealtime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(transitionType);
        parcel.writeSerializable(activityType);
        parcel.writeLong(elapsedRealtime);
    }

    public static final Parcelable.Creator<UserActivityTransition> CREATOR = new Parcelable.Creator<UserActivityTransition>() {
        public UserActivityTransition createFromParcel(Parcel in) {
            return new UserActivityTransition(in);
        }

        public UserActivityTransition[] newArray(int size) {
            return new UserActivityTransition[size];
        }
    };

    @Override
    public String toString() {
        return "UserActivityTransition{" + transitionType + " " + activityType + " elapsedRealtime=" + elapsedRealtime + "}";
    }
}
