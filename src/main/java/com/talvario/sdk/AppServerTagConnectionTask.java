/*
 * Registers a tag connection with the app server, sending a TagConnectionRequest and parsing a
 * TagConnectionResponse. On success it logs the tag's MAC address and, at verbose level, the path,
 * the raw response body and the parsed response side by side, so the JSON can be checked against
 * what was deserialised. A network error logs the MAC address and status code, and nothing here
 * retries it.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.TagConnectionRequest;
import com.talvario.sdk.internal.types.TagConnectionResponse;
import com.talvario.sdk.types.NetworkException;

import com.google.gson.reflect.TypeToken;

class AppServerTagConnectionTask extends AppServerTask<TagConnectionRequest, TagConnectionResponse> {

    public AppServerTagConnectionTask(CoreEnv env, TagConnectionRequest tagConnectionRequest) {
        super(env, tagConnectionRequest, new TypeToken<TagConnectionRequest>() {
        }.getType(), new TypeToken<TagConnectionResponse>() {
        }.getType(), TAG);
    }

    @Override
    public String getPath() {
        return PATH;
    }
    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public NetworkResultStatus handleResult(TagConnectionResponse response) {
        CLog.i(TAG, "handleResult response OK request=" + getRequest().getTagMacAddress());
        CLog.v(TAG, getPath() + " " + getResponseBody() + " " + response);
        return NetworkResultStatus.SUCCESS;
    }

    @Override
    public void handleNetworkError(NetworkException networkException) {
        CLog.i(TAG, "handleResult response NOT OK request=" + getRequest().getTagMacAddress() + " code=" + getCode());
    }

    private static final String TAG = "AppServerTagStatusTask";
    public static final String PATH = "/mobile/v3/register_tag_connection";
}
