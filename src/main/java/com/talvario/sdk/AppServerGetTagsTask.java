/*
 * Downloads the user's vehicle tags and, for each tag, saves its primary and secondary session
 * keys and its battery level in TagDb under the tag's MAC address. A network error only logs the
 * response body.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.TagSessionKey;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.types.VehicleTag;
import com.talvario.sdk.types.VehicleTagList;

import com.google.gson.reflect.TypeToken;

class AppServerGetTagsTask extends AppServerTask<Void, VehicleTagList> {

    private final TagDb tagDb;

    public AppServerGetTagsTask(Context context) {
        super(context, null, null, new TypeToken<VehicleTagList>(){}.getType(), "AppServerGetTagsTask");
        tagDb = TagDb.get(context);
    }

    @Override
    public String getPath() {
        return "/mobile/v3/get_vehicles";
    }

    @Override
    public String getTag() {
        return "AppServerGetTagsTask";
    }

    @Override
    public void handleNetworkError(NetworkException e) {
        CLog.v("AppServerGetTagsTask", "handleNetworkError body=" + getResponseBody());
    }

    @Override
    public NetworkResultStatus handleResult(VehicleTagList vehicles) {
        CLog.v("AppServerGetTagsTask", "handleResult " + vehicles);
        NetworkResultStatus ret = NetworkResultStatus.SUCCESS;
        // A null list or null vehicles field saves nothing and still reports SUCCESS.
        if (vehicles != null && vehicles.vehicles != null) {
            for (VehicleTag v : vehicles.vehicles) {
                // Each tag has its own try block, so one bad entry is logged and skipped while the
                // rest are saved and the result stays SUCCESS. Keys are saved before the battery
                // level, so if saving the keys throws, that tag's battery level is not updated.
                try {
                    TagSessionKey key1 = new TagSessionKey(v.primarySessionKey, v.primarySessionKeyHash);
                    TagSessionKey key2 = new TagSessionKey(v.secondarySessionKey, v.secondarySessionKeyHash);
                    tagDb.saveTagSessionKeys(v.tagMacAddress, key1, key2);
                    tagDb.setTagBatteryLevel(v.tagMacAddress, v.batteryLevel);
                } catch (Exception e) {
                    CLog.e("AppServerGetTagsTask", "Recording keys to TagDb", e);
                }
            }
        }
        return ret;
    }
}
