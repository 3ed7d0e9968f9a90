package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.SetVehicleTagRequest;
import com.talvario.sdk.internal.types.SetVehicleTagResponse;
import com.talvario.sdk.types.NetworkException;

import com.google.gson.reflect.TypeToken;

/**
 * Links a vehicle to a tag (or unlinks it) on the server.
 */
class AppServerSetVehicleTagTask extends AppServerTask<SetVehicleTagRequest, SetVehicleTagResponse> {
    private static final String TAG = "AppServerSetVehicleTagTask";

    public AppServerSetVehicleTagTask(Context context, SetVehicleTagRequest request) {
        super(context, request, new TypeToken<SetVehicleTagRequest>() {
        }.getType(), new TypeToken<SetVehicleTagResponse>() {
        }.getType(), TAG);
    }

    @Override
    public String getPath() {
        return "/mobile/v3/set_vehicle_tag";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public NetworkResultStatus handleResult(SetVehicleTagResponse response) {
        return NetworkResultStatus.SUCCESS;
    }

    @Override
    public void handleNetworkError(NetworkException e) {
        CLog.w(TAG, "handleNetworkError code=" + getCode());
    }
}
