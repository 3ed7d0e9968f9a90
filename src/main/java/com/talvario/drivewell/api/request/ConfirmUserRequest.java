/*
 * Carries a customer key and a device id set by the constructor. Their SerializedName keys match
 * the field names, so Gson uses the same names it would use by default.
 */
package com.talvario.drivewell.api.request;

import com.google.gson.annotations.SerializedName;
public class ConfirmUserRequest {
	@SerializedName(value = "customerKey")
	public String customerKey;


	@SerializedName(value = "deviceId")
	public String deviceId;

    public ConfirmUserRequest(String customerKey, String deviceId) {
        this.customerKey = customerKey;
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "ConfirmUserRequest{" +
                "customerKey='" + customerKey + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
