package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One of the user's vehicles: its ids and description, the tag linked to it (and when), who
 * drives it, and the dates between which its trips are recorded.
 */
public class Vehicle implements Parcelable {
    public String vehicleId;
    public long shortVehicleId;
    public String make;
    public String model;
    public String nickname;
    public String registration;
    public String tagMacAddress;
    public Date tagLinkDate;
    public long primaryDriverShortUserId;
    public Date startRecordingDate;
    public Date expirationDate;

    public Vehicle() {
    }

    protected Vehicle(Parcel in) {
        this.vehicleId = in.readString();
        this.shortVehicleId = in.readLong();
        this.make = in.readString();
        this.model = in.readString();
        this.nickname = in.readString();
        this.registration = in.readString();
        this.tagMacAddress = in.readString();
        this.tagLinkDate = readDate(in);
        this.primaryDriverShortUserId = in.readLong();
        this.startRecordingDate = readDate(in);
        this.expirationDate = readDate(in);
    }

    private static Date readDate(Parcel in) {
        long time = in.readLong();
        return time == -1 ? null : new Date(time);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vehicleId);
        dest.writeLong(shortVehicleId);
        dest.writeString(make);
        dest.writeString(model);
        dest.writeString(nickname);
        dest.writeString(registration);
        dest.writeString(tagMacAddress);
        dest.writeLong(tagLinkDate != null ? tagLinkDate.getTime() : -1);
        dest.writeLong(primaryDriverShortUserId);
        dest.writeLong(startRecordingDate != null ? startRecordingDate.getTime() : -1);
        dest.writeLong(expirationDate != null ? expirationDate.getTime() : -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel in) {
            return new Vehicle(in);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };

    @Override
    public String toString() {
        return "Vehicle{vehicleId=" + vehicleId + ", shortVehicleId=" + shortVehicleId + ", make=" + make + ", model=" + model
                + ", nickname=" + nickname + ", tag=" + tagMacAddress + "}";
    }
}
