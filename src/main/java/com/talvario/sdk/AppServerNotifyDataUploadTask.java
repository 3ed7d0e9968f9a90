/*
 * Sends a new, default NotifyDataUploadRequest to the notify-data-upload endpoint. A response type
 * of null means no reply body is parsed, and handleResult always reports success.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.NotifyDataUploadRequest;
import com.talvario.sdk.internal.types.NotifyDataUploadResponse;
import com.talvario.sdk.types.NetworkException;

import com.google.gson.reflect.TypeToken;

class AppServerNotifyDataUploadTask extends AppServerTask<NotifyDataUploadRequest,NotifyDataUploadResponse> {

    public AppServerNotifyDataUploadTask(Context context) {
        super(context, new NotifyDataUploadRequest(), new TypeToken<NotifyDataUploadRequest>(){}.getType(), null, "AppServerNotifyDataUploadTask");
    }

    @Override
    public String getPath() {
        return "/mobile/v3/notify_data_upload";
    }

    @Override
    public String getTag() {
        return "AppServerNotifyDataUploadTask";
    }

    @Override
    public void handleNetworkError(NetworkException e) {
        // Logs at warning level with the value from getCode, unlike the other tasks here, which
        // log errors at verbose level.
        CLog.w(getTag(),"handleNetworkError code="+getCode());
    }

    @Override
    public NetworkResultStatus handleResult(NotifyDataUploadResponse data) {
        return NetworkResultStatus.SUCCESS;
    }
}
