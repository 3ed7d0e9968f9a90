package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The warnings the SDK asks the app to show about what keeps drive detection from working.
 */
public enum ServiceNotificationType implements Parcelable {
    GPS,
    GPS_PERMISSION,
    GPS_FAILURE,
    NETLOC,
    NETLOC_PERMISSION,
    GOOGLE_PLAY_SERVICE,
    BTLE_DISABLED,
    BLUETOOTH_PERMISSION_MISSING,
    ACTIVITY_RECOGNITION_PERMISSION_MISSING,
    BACKGROUND_RESTRICTED,
    STANDBY_MODE,
    SUSPENDED_LOW_BATTERY,
    SUSPENDED_POWER_SAVE;

    /**
     * Warnings about a state the user can do nothing about right away (a GPS failure, a low or
     * saving battery) are not repeated within a few hours; the others are shown each time.
     */
    public static boolean shouldSuppressRepeats(ServiceNotificationType type) {
        switch (type) {
            case GPS_FAILURE:
            case SUSPENDED_LOW_BATTERY:
            case SUSPENDED_POWER_SAVE:
                return true;
            default:
                return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    public static final Creator<ServiceNotificationType> CREATOR = new Creator<ServiceNotificationType>() {
        @Override
        public ServiceNotificationType createFromParcel(Parcel in) {
            return values()[in.readInt()];
        }

        @Override
        public ServiceNotificationType[] newArray(int size) {
            return new ServiceNotificationType[size];
        }
    };
}
