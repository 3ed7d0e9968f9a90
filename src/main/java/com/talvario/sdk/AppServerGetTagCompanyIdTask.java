/*
 * Asks the server for the company id of one tag, sending its MAC address as the tag_mac_address
 * parameter. The response is parsed but not used; only the outcome is logged.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.TagCompanyIdResponse;
import com.talvario.sdk.types.NetworkException;

import com.google.gson.reflect.TypeToken;

class AppServerGetTagCompanyIdTask extends AppServerTask<Void, TagCompanyIdResponse> {
    private final String tagMacAddress;

    public AppServerGetTagCompanyIdTask(CoreEnv env, String tagMacAddress) {
        super(env, null, null, new TypeToken<TagCompanyIdResponse>(){}.getType(), "AppServerGetTagCompanyIdTask");
        // The address is sent through addParameter; the field is kept only so the log lines can
        // show which tag was asked about.
        this.tagMacAddress = tagMacAddress;
        addParameter("tag_mac_address", tagMacAddress);
    }

    @Override
    public String getPath() {
        return "/mobile/v3/get_tag_company_id";
    }

    @Override
    public String getTag() {
        return "AppServerGetTagCompanyIdTask";
    }

    @Override
    public void handleNetworkError(NetworkException e) {
        CLog.w("AppServerGetTagCompanyIdTask", "handleResult response NOT OK request=" + tagMacAddress + " code=" + getCode());
    }

    @Override
    public NetworkResultStatus handleResult(TagCompanyIdResponse response) {
        CLog.v("AppServerGetTagCompanyIdTask", "handleResult response OK request=" + tagMacAddress);

        return NetworkResultStatus.SUCCESS;
    }
}
