package com.talvario.sdk.types;

/**
 * The device settings sent to update_device_settings.
 */
public class DeviceSettingsRequest {
    public String firebaseId;
    public boolean notifyOnNewResults;
    public boolean notifyOnNewFriendRequests;
}
