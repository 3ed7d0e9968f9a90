package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.types.TagsLinkStateRequest;
import com.talvario.sdk.types.TagsLinkStateResponse;

import com.google.gson.reflect.TypeToken;

/**
 * Asks the server whether a tag can be linked and what it supports (beep, blink).
 */
class AppServerTagsLinkStateTask extends AppServerTask<TagsLinkStateRequest, TagsLinkStateResponse> {
    private static final String TAG = "AppServerTagsLinkStateTask";

    public AppServerTagsLinkStateTask(Context context, TagsLinkStateRequest request) {
        super(context, request, new TypeToken<TagsLinkStateRequest>() {
        }.getType(), new TypeToken<TagsLinkStateResponse>() {
        }.getType(), TAG);
    }

    @Override
    public String getPath() {
        return "/mobile/v3/get_tags_link_state";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public NetworkResultStatus handleResult(TagsLinkStateResponse response) {
        return NetworkResultStatus.SUCCESS;
    }

    @Override
    public void handleNetworkError(NetworkException e) {
        CLog.w(TAG, "handleNetworkError code=" + getCode());
    }
}
