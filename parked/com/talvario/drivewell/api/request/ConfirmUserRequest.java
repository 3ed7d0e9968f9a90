package com.talvario.drivewell.api.request;

import serialization.FieldKey;

/**
 * The field keys match the Java field names.
 */
public class ConfirmUserRequest {
	@FieldKey(value = "customerKey")
	public String customerKey;


	@FieldKey(value = "deviceId")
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
