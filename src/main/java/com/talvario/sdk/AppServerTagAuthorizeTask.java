/*
 * Asks the app server to authorize a tag named by the MAC address in a TagAuthorizationRequest.
 * The request and TagAuthorizationResponse types are both passed up, so the body can be serialised
 * and the reply parsed. Neither outcome changes local state: each logs one line with the tag's MAC
 * address, and the failure line adds the status from getCode().
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.TagAuthorizationRequest;
import com.talvario.sdk.internal.types.TagAuthorizationResponse;
import com.talvario.sdk.types.NetworkException;

import com.google.gson.reflect.TypeToken;

class AppServerTagAuthorizeTask extends AppServerTask<TagAuthorizationRequest, TagAuthorizationResponse> {

    public AppServerTagAuthorizeTask(Context context, TagAuthorizationRequest tagAuthorizationRequest) {
        super(context, tagAuthorizationRequest, new TypeToken<TagAuthorizationRequest>() {
        }.getType(), new TypeToken<TagAuthorizationResponse>() {
        }.getType(), TAG);
    }

    @Override
    public String getPath() {
        return "/mobile/v3/authorize_tag";
    }
    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public NetworkResultStatus handleResult(TagAuthorizationResponse response) {
        // The response object is not inspected; reaching this method is all that is treated as
        // success.
        CLog.i(TAG, "handleResult response OK request=" + getRequest().tagMacAddress);
        return NetworkResultStatus.SUCCESS;
    }

    @Override
    public void handleNetworkError(NetworkException networkException) {
        CLog.i(TAG, "handleResult response NOT OK request=" + getRequest().tagMacAddress + " code=" + getCode());
    }

    private static final String TAG = "AppServerTagAuthorizationTask";
}
