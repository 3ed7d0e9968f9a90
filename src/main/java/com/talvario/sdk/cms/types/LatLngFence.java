/*
 * Describes a fence at a latitude and longitude, with an accuracy, a name, a timestamp and a
 * mutable created flag. The two name constants mark user and parked fences, and
 * GeofenceEvent.isParkedFence compares triggering ids with PARKED_FENCE. distanceTo measures to
 * another fence or to a point with Location.distanceBetween, and the class parcels all six fields.
 */
package com.talvario.sdk.cms.types;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class LatLngFence implements Parcelable {
    public static final String USER_FENCE = "USER_FENCE";
    public static final String PARKED_FENCE = "PARKED_FENCE";
    public static final Creator<LatLngFence> CREATOR = new Creator<LatLngFence>() {

        @Override
        public LatLngFence createFromParcel(Parcel source) {
            return new LatLngFence(source);
        }

        @Override
        public LatLngFence[] newArray(int size) {
            return new LatLngFence[size];
        }
    };

    public final long ts;
    public final double lat;
    public final double lon;
    public final float accuracy;
    public final String name;
    /**
     * The only mutable field. It takes part in equals and hashCode, so toggling it changes both
     * for an instance already held in a hash-based collection.
     */
    private boolean created = false;

    public LatLngFence(long ts, double lat, double lon, float accuracy, String name) {
        this.ts = ts;
        this.lat = lat;
        this.lon = lon;
        this.accuracy = accuracy;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Location.distanceBetween writes the distance in metres into the first slot of the array, and
     * that value is returned.
     */
    public float distanceTo(LatLngFence latLng) {
        float[] results = new float[1];
        Location.distanceBetween(lat, lon, latLng.lat, latLng.lon, results);
        return results[0];
    }

    public float distanceTo(double lat, double lon) {
        float[] results = new float[1];
        Location.distanceBetween(this.lat, this.lon, lat, lon, results);
        return results[0];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LatLngFence latLngFence = (LatLngFence) o;
        // ts is left out, so two fences that differ only in timestamp are equal.
        return Double.compare(latLngFence.lat, lat) == 0 &&
                Double.compare(latLngFence.lon, lon) == 0 &&
                Float.compare(latLngFence.accuracy, accuracy) == 0 &&
                created == latLngFence.created &&
                Objects.equals(name, latLngFence.name);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(lat);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lon);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // A zero accuracy adds 0 instead of its bit pattern.
        result = 31 * result + (accuracy != +0.0f ? Float.floatToIntBits(accuracy) : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (created ? 1 : 0);
        return result;
    }

    public boolean isCreated() {
        return created;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    @Override
    public String toString() {
        // Prints only the accuracy and the name.
        return "LatLngFence{ acc=" + accuracy + " name='" + name + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ts);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeFloat(accuracy);
        dest.writeString(name);
        // The flag travels as one byte, and any non-zero byte reads back as true.
        dest.writeByte((byte) (created ? 1 : 0));
    }

    public LatLngFence(Parcel in) {
        // Reads the fields in exactly the order writeToParcel wrote them.
        ts = in.readLong();
        lat = in.readDouble();
        lon = in.readDouble();
        accuracy = in.readFloat();
        name = in.readString();
        created = in.readByte() != 0;
    }
}
