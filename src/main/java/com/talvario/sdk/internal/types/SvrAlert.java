package com.talvario.sdk.internal.types;

import com.talvario.sdk.tuple.Location;

/**
 * stolen_vehicle_alert request: when and where an SVR beacon was heard, and its state.
 */
public class SvrAlert {
    public final long ts;
    public final String beaconMacAddress;
    public final Location location;
    public final SvrBeaconType beaconType;

    public SvrAlert(long ts, String beaconMacAddress, Location location, SvrBeaconType beaconType) {
        this.ts = ts;
        this.beaconMacAddress = beaconMacAddress;
        this.location = location;
        this.beaconType = beaconType;
    }

    @Override
    public String toString() {
        return "SvrAlert{ts=" + ts + ", mac=" + beaconMacAddress + ", type=" + beaconType + ", location=" + location + "}";
    }
}
