/*
 * Posts a live location, sent to the tag-location endpoint when the data names a tag MAC address
 * and to the driver-location endpoint when it does not. There is no response type, and results and
 * errors are only logged.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.types.LiveTracking;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.NetworkException;

import com.google.gson.reflect.TypeToken;

class AppServerLiveTrackingTask extends AppServerTask<LiveTracking,Void> {

    final boolean isTagLocation;
    public AppServerLiveTrackingTask(CoreEnv env, LiveTracking data) {
        super(env, data, new TypeToken<LiveTracking>(){}.getType(), null, "AppServerLiveTrackingTask");
        // The endpoint is chosen once, at construction; changing tagMacAddress on the data
        // afterwards does not change it.
        isTagLocation = data.tagMacAddress != null;
    }

    @Override
    public String getPath() {
        return isTagLocation ? "/mobile/v3/post_tag_location" : "/mobile/v3/post_driver_location";
    }

    @Override
    public String getTag() {
        return "AppServerLiveTrackingTask";
    }

    @Override
    public void handleNetworkError(NetworkException e) {
        CLog.v("AppServerLiveTrackingTask","handleNetworkError");
    }

    @Override
    public NetworkResultStatus handleResult(Void data) {
        CLog.v("AppServerLiveTrackingTask","handleResult");
        return NetworkResultStatus.SUCCESS;
    }
}
