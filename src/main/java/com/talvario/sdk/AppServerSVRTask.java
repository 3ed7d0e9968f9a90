/*
 * Posts a stolen vehicle alert to the app server. The SvrAlert given to the constructor is the
 * request body and is passed up with its reflected type for serialisation. No response type is
 * given, and both success and network failure only log a line.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.SvrAlert;
import com.talvario.sdk.types.NetworkException;

import com.google.gson.reflect.TypeToken;

class AppServerSVRTask extends AppServerTask<SvrAlert, Void> {

    public AppServerSVRTask(Context context, SvrAlert svrAlert) {
        super(context, svrAlert, new TypeToken<SvrAlert>(){}.getType(), null, TAG);
    }

    @Override
    public String getPath() {
        return "/mobile/v3/stolen_vehicle_alert";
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
    public NetworkResultStatus handleResult(Void ignore) {
        CLog.v(TAG, "handleResult");
        return NetworkResultStatus.SUCCESS;
    }

    private static final String TAG = "AppServerSVRTask";
}
