/*
 * Sends a DeviceSettingsRequest to the device settings endpoint on the app server. The request
 * goes to the base class with its reflected type so it can be serialised, and the response type
 * slot is null. handleResult ignores its argument, so a reply changes nothing beyond a log line,
 * and network errors are only logged.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.DeviceSettingsRequest;
import com.talvario.sdk.types.DeviceSettingsResponse;
import com.talvario.sdk.types.NetworkException;

import com.google.gson.reflect.TypeToken;

class AppServerSendDeviceSettingsTask extends AppServerTask<DeviceSettingsRequest, DeviceSettingsResponse> {
    public AppServerSendDeviceSettingsTask(CoreEnv env, DeviceSettingsRequest deviceSettingsRequest) {
        super(env, deviceSettingsRequest, new TypeToken<DeviceSettingsRequest>() {
        }.getType(), null, TAG);
    }

    @Override
    public String getPath() {
        return "/mobile/v3/update_device_settings";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void handleNetworkError(NetworkException exception) {
        CLog.v(TAG, "handleNetworkError");
    }

    @Override
    public NetworkResultStatus handleResult(DeviceSettingsResponse result) {
        CLog.v(TAG, "handleResult");
        return NetworkResultStatus.SUCCESS;
    }

    public static final String TAG = "AppServerSendDeviceSettings";
}
