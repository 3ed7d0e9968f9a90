package com.talvario.sdk.types;

/**
 * A vehicle's tag as get_vehicles returns it, with the session keys for talking to it.
 */
public class VehicleTag {
    public String tagMacAddress;
    public Integer batteryLevel;
    public String primarySessionKey;
    public String primarySessionKeyHash;
    public String secondarySessionKey;
    public String secondarySessionKeyHash;

    @Override
    public String toString() {
        return "VehicleTag{" + "tagMacAddress=" + tagMacAddress + ", " + "batteryLevel=" + batteryLevel + ", " + "primarySessionKey=" + primarySessionKey + ", " + "primarySessionKeyHash=" + primarySessionKeyHash + ", " + "secondarySessionKey=" + secondarySessionKey + ", " + "secondarySessionKeyHash=" + secondarySessionKeyHash + "}";
    }
}
