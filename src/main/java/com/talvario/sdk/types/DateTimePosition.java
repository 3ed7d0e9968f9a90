package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Where and when a trip started or ended, with the place the geocoder named for it.
 */
public class DateTimePosition implements Parcelable {
    public Date ts;
    public float lat;
    public float lon;
    public String geoLocality;
    public String geoAdminArea;
    public String geoCountryCode;

    public DateTimePosition() {
    }

    public DateTimePosition(Date ts, float lat, float lon, String geoLocality, String geoAdminArea, String geoCountryCode) {
        this.ts = ts;
        this.lat = lat;
        this.lon = lon;
        this.geoLocality = geoLocality;
        this.geoAdminArea = geoAdminArea;
        this.geoCountryCode = geoCountryCode;
    }

    protected DateTimePosition(Parcel in) {
        long time = in.readLong();
        this.ts = time == -1 ? null : new Date(time);
        this.lat = in.readFloat();
        this.lon = in.readFloat();
        this.geoLocality = in.readString();
        this.geoAdminArea = in.readString();
        this.geoCountryCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ts != null ? ts.getTime() : -1);
        dest.writeFloat(lat);
        dest.writeFloat(lon);
        dest.writeString(geoLocality);
        dest.writeString(geoAdminArea);
        dest.writeString(geoCountryCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DateTimePosition> CREATOR = new Creator<DateTimePosition>() {
        @Override
        public DateTimePosition createFromParcel(Parcel in) {
            return new DateTimePosition(in);
        }

        @Override
        public DateTimePosition[] newArray(int size) {
            return new DateTimePosition[size];
        }
    };

    @Override
    public String toString() {
        return "DateTimePosition{ts=" + ts + ", lat=" + lat + ", lon=" + lon + ", geoLocality=" + geoLocality + "}";
    }
}
