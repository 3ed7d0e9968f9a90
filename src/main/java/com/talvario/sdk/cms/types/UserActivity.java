package com.talvario.sdk.cms.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.talvario.sdk.Clock;

import java.util.ArrayList;
import java.util.List;

/**
 * One activity-recognition result: the candidate activities and the confidences read from them
 * (the most likely matched activity, the best non-still one, still and in-vehicle).
 */
public class UserActivity implements Parcelable {

    @SerializedName("ts")
    public final long ts;
    @SerializedName("max_confidence")
    public final int maxConfidence;
    @SerializedName("max_type")
    public final DetectedActivityType maxType;
    @SerializedName("non_still_confidence")
    public final int nonStillConfidence;
    @SerializedName("still_confidence")
    public final int stillConfidence;
    @SerializedName("in_vehicle_confidence")
    public final int inVehicleConfidence;
    @SerializedName("activities")
    public final List<DetectedUserActivity> activities;

    public UserActivity(List<DetectedUserActivity> activities) {
        this(Clock.now(), activities);
    }

    private UserActivity(long ts, List<DetectedUserActivity> activities) {
        this.ts = ts;
        this.activities = activities;
        DetectedUserActivity max = null;
        int nonStill = 0;
        Integer still = null;
        int inVehicle = 0;
        for (DetectedUserActivity a : activities) {
            if (a.type != DetectedActivityType.UNMATCHED && (max == null || a.confidence > max.confidence)) {
                max = a;
            }
            if (a.type == DetectedActivityType.STILL) {
                if (still == null) {
                    still = a.confidence;
                }
            } else if (a.confidence > nonStill) {
                nonStill = a.confidence;
            }
            if (a.type == DetectedActivityType.IN_VEHICLE && a.confidence > inVehicle) {
                inVehicle = a.confidence;
            }
        }
        maxConfidence = max == null ? 0 : max.confidence;
        maxType = max == null ? DetectedActivityType.UNMATCHED : max.type;
        nonStillConfidence = nonStill;
        stillConfidence = still == null ? 0 : still;
        inVehicleConfidence = inVehicle;
    }

    /**
     * True when the other result carries the same activities with the same confidences, as a
     * repeated delivery of one result does.
     */
    public boolean isDuplicate(UserActivity other) {
        return other != null && activities.equals(other.activities);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(ts);
        parcel.writeTypedList(activities);
    }

    public static final Parcelable.Creator<UserActivity> CREATOR = new Parcelable.Creator<UserActivity>() {
        public UserActivity createFromParcel(Parcel in) {
            long ts = in.readLong();
            List<DetectedUserActivity> activities = new ArrayList<>();
            in.readTypedList(activities, DetectedUserActivity.CREATOR);
            return new UserActivity(ts, activities);
        }

        public UserActivity[] newArray(int size) {
            return new UserActivity[size];
        }
    };

    @Override
    public String toString() {
        return "UserActivity{maxType=" + maxType + " maxConfidence=" + maxConfidence
                + " inVehicleConfidence=" + inVehicleConfidence + " activities=" + activities + "}";
    }
}
