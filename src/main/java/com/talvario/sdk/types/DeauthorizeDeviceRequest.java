package com.talvario.sdk.types;

/**
 * Deauthorizes this device (by its id) for the signed-in user.
 */
public class DeauthorizeDeviceRequest {
    public String deviceId;

    public DeauthorizeDeviceRequest() {
    }

    public DeauthorizeDeviceRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "DeauthorizeDeviceRequest{" + "deviceId=" + deviceId + "}";
    }
}
