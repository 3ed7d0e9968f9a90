/*
 * Posts an impact alert, in either its phone or tag form, in a single attempt. The reply is parsed
 * as an org.json JSONObject and not inspected further. When ticks mode is on in
 * InternalConfiguration and the alert has ticks, the ticks are spliced into the serialized body
 * before sending.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.types.ImpactAlert;
import com.talvario.sdk.internal.types.ImpactAlertPhone;
import com.talvario.sdk.internal.types.ImpactAlertTag;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

class AppServerImpactAlertTask extends AppServerTask<ImpactAlert, JSONObject> {

    /**
     * The two constructors differ only in the request type they pass, ImpactAlertPhone or
     * ImpactAlertTag; both name JSONObject as the response type.
     */
    public AppServerImpactAlertTask(Context context, ImpactAlertPhone impactAlert) {
        super(context, impactAlert, new TypeToken<ImpactAlertPhone>(){}.getType(), JSONObject.class, "AppServerImpactAlertTask");
    }

    public AppServerImpactAlertTask(Context context, ImpactAlertTag impactAlert) {
        super(context, impactAlert, new TypeToken<ImpactAlertTag>(){}.getType(), new TypeToken<JSONObject>(){}.getType(), "AppServerImpactAlertTask");
    }

    @Override
    public String getPath() {
        return "/mobile/v3/impact_alert";
    }

    @Override
    public int getRequestAttempts() {
        // Only one attempt is made, so a failed alert is not retried by this task.
        return 1;
    }

    /**
     * Parses the response body as a JSONObject.
     */
    @Override
    public JSONObject deserializeResponse(String body) {
        JSONObject d;
        try {
            // A JSONException is rethrown as Gson's unchecked JsonParseException, so a malformed
            // reply fails the same way as other parse errors.
            d = new JSONObject(body);
        } catch (JSONException e) {
            throw new JsonParseException(e);
        }
        return d;
    }
    @Override
    public String getTag() {
        return "AppServerImpactAlertTask";
    }

    @Override
    public void handleNetworkError(NetworkException e) {
        CLog.v("AppServerImpactAlertTask","handleNetworkError");
    }

    @Override
    public NetworkResultStatus handleResult(JSONObject data) {
        CLog.v("AppServerImpactAlertTask","handleResult");
        return NetworkResultStatus.SUCCESS;
    }

    @Override
    public String postProcessJson(String json, ImpactAlert data) {
        final ImpactAlert impactAlert = data;

        // The body's last closing brace is cut off and the ticks are written in as their raw
        // string form, so {"a":1} with ticks that print as 7 becomes {"a":1, "ticks": 7 }.
        if(impactAlert.ticks!=null && InternalConfiguration.get().isImpactAlertReportTicksMode()) {
            // find last "}" and write the ticks into it
            int i = json.lastIndexOf('}');
            json = json.substring(0, i);
            json += ", \"ticks\": "+impactAlert.ticks+" }";
        }
        return json;
    }
}
