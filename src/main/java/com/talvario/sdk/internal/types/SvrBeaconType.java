package com.talvario.sdk.internal.types;

/**
 * The state a stolen-vehicle (SVR) beacon advertises; code is what the work data carries.
 */
public enum SvrBeaconType {
    UNKNOWN(-1), ACTIVE(1), PARKED(2), INACTIVE(3);

    public final int code;

    SvrBeaconType(int code) {
        this.code = code;
    }

    public static SvrBeaconType getBeaconType(int code) {
        for (SvrBeaconType t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
