/*
 * Holds the outcome of one geofence trigger in one of two shapes. A success carries the triggering
 * fence ids, a transition value and the triggering location. A failure carries only an error code,
 * with the list and location null and the transition -1. hasError and getFenceCount tell the two
 * apart, and writeToParcel and the Parcel constructor handle the fields in the same order.
 */
package com.talvario.sdk.cms.types;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GeofenceEvent implements Parcelable {
    /**
     * The transition constants are the powers of two 1, 2 and 4; the class stores whatever
     * transition value it is given and does not check it against them.
     */
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final int GEOFENCE_TRANSITION_DWELL = 4;
    private final List<String> fenceIds;
    private final int geofenceTransition;
    private final Location triggeringLocation;
    private final int errorCode;

    public GeofenceEvent(List<String> fenceIds, int geofenceTransition, Location triggeringLocation) {
        this.fenceIds = fenceIds;
        this.geofenceTransition = geofenceTransition;
        this.triggeringLocation = triggeringLocation;
        errorCode = 0;
    }

    /**
     * hasError compares errorCode with 0, so an event built here reports an error only when given
     * a non-zero code.
     */
    public GeofenceEvent(int errorCode) {

        this.fenceIds = null;
        this.geofenceTransition = -1;
        this.triggeringLocation = null;
        this.errorCode = errorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GeofenceEvent that = (GeofenceEvent) o;
        return errorCode == that.errorCode &&
                geofenceTransition == that.geofenceTransition &&
                Objects.equals(fenceIds, that.fenceIds) &&
                Objects.equals(triggeringLocation, that.triggeringLocation);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Error events report 0 because their list is null.
     */
    public int getFenceCount() {
        return fenceIds == null ? 0 : fenceIds.size();
    }

    public int getGeofenceTransition() {
        return geofenceTransition;
    }

    public List<String> getTriggeringGeofenceIds() {
        // Returns the stored list itself, which is null for error events.
        return fenceIds;
    }

    public Location getTriggeringLocation() {
        return triggeringLocation;
    }

    public boolean hasError() {
        return errorCode != 0;
    }

    @Override
    public int hashCode() {
        int result = fenceIds == null ? 0 : fenceIds.hashCode();
        result = 31 * result + (triggeringLocation == null ? 0 : triggeringLocation.hashCode());
        result = 31 * result + errorCode;
        result = 31 * result + geofenceTransition;
        return result;
    }

    /**
     * True when any triggering id equals LatLngFence.PARKED_FENCE; an error event has no list, so
     * it gives false.
     */
    public boolean isParkedFence() {
        if (fenceIds == null) {
            return false;
        }
        for (String fenceId : fenceIds) {
            if (LatLngFence.PARKED_FENCE.equals(fenceId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field order here must match the Parcel constructor: ids, location, error code,
        // transition.
        parcel.writeStringList(fenceIds);
        parcel.writeParcelable(triggeringLocation, i);
        parcel.writeInt(errorCode);
        parcel.writeInt(geofenceTransition);
    }

    public static final Parcelable.Creator<GeofenceEvent> CREATOR = new Parcelable.Creator<GeofenceEvent>() {
        public GeofenceEvent createFromParcel(Parcel in) {
            return new GeofenceEvent(in);
        }

        public GeofenceEvent[] newArray(int size) {
            return new GeofenceEvent[size];
        }
    };

    public GeofenceEvent(Parcel in) {
        // The list is created before reading, so an unparceled event always has a non-null id
        // list, even one written from an error event.
        fenceIds = new ArrayList<>();
        in.readStringList(fenceIds);
        triggeringLocation = in.readParcelable(Location.class.getClassLoader());
        errorCode = in.readInt();
        geofenceTransition = in.readInt();
    }
}
