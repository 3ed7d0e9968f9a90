/*
 * Fetches the signed-in user's profile from the app server and stores it in the environment's user
 * manager. No request body is sent, so both request slots passed to the base class are null. Only
 * the response type is given, so the reply can be parsed as a CoreProfile.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.NetworkException;

import com.google.gson.reflect.TypeToken;

class AppServerProfileTask extends AppServerTask<Void, CoreProfile> {

    public AppServerProfileTask(CoreEnv env) {
        super(env, null, null, new TypeToken<CoreProfile>(){}.getType(), TAG);
    }

    @Override
    public String getPath() {
        return "/mobile/v3/get_profile";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void handleNetworkError(NetworkException exception) {
        CLog.v(TAG, "handleNetworkError " + exception);
    }

    @Override
    public NetworkResultStatus handleResult(CoreProfile coreProfile) {
        // A null profile leaves the stored profile untouched, yet the call still reports SUCCESS.
        if (coreProfile != null) {
            env.getUserManager().set(coreProfile);
        }
        CLog.v(TAG, "handleResult");
        return NetworkResultStatus.SUCCESS;
    }

    private static final String TAG = "AppServerProfileTask";
}
