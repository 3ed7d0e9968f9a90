/*
 * Requests the server configuration, sending the stored config version plus the device model and
 * OS release as query parameters. The response is parsed into a string map, but handleResult
 * ignores it and reports success.
 */
package com.talvario.sdk;

import android.content.Context;
import android.os.Build;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.util.Sp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class AppServerGetConfigTask extends AppServerTask<Void, HashMap<String, String>> {

    public AppServerGetConfigTask(Context context) {
        super(context, null, null, new TypeToken<HashMap<String, String>>(){}.getType(), "AppServerGetConfigTask");
    }

    @Override
    public String getParameterString() {
        // Falls back to version 1 when no config_version preference is stored, giving
        // "?config_version=1&hardware_model=…&os_version=…".
        int configVersion = 1;
        String configVersionStr = Sp.get().getString("config_version", Integer.toString(configVersion));
        String ret = "?config_version=" + configVersionStr;

        // Both values are encoded before ret is changed, so if encoding fails only the
        // config_version parameter is sent.
        try {
            ret += "&hardware_model=" + URLEncoder.encode(Build.MODEL, "utf-8") + "&os_version=" + URLEncoder.encode(Build.VERSION.RELEASE, "utf-8");
        } catch (UnsupportedEncodingException e) {
            CLog.e("AppServerGetConfigTask", e.getMessage());
        }
        return ret;
    }

    @Override
    public String getPath() {
        return "/mobile/v3/get_config";
    }

    @Override
    public String getTag() {
        return "AppServerGetConfigTask";
    }

    @Override
    public void handleNetworkError(NetworkException e) {
        CLog.v("AppServerGetConfigTask","handleNetworkError");
    }

    @Override
    public NetworkResultStatus handleResult(HashMap<String,String> json) {
        CLog.v("AppServerGetConfigTask","handleResult");
        return NetworkResultStatus.SUCCESS;
    }
}
