package com.talvario.drivewell.adapters;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.types.RewardSettings;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;

/**
 * The reward program's settings (levels, units, program window, interval), read from the client
 * configuration's rewards_settings JSON, the signed-in user's when there is one. init reads them
 * afresh; settings() is null while the program is not configured (no reward levels).
 */
public final class RewardsHelper {
    private static final String TAG = "RewardsHelper";
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    private static RewardSettings sSettings;

    private RewardsHelper() {
    }

    /** The model is the signed-in session whose configuration the settings belong to. */
    public static synchronized void init(Model model) {
        sSettings = null;
        if (model == null || DwApplication.mClientConfigManager == null) {
            return;
        }
        String json = DwApplication.mClientConfigManager.getString(
                DwApplication.getApplication().getString(R.string.mobile_config_key_rewards_settings));
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            RewardSettings settings = GSON.fromJson(json, RewardSettings.class);
            if (settings != null && settings.rewardLevels != null && !settings.rewardLevels.isEmpty()) {
                sSettings = settings;
            }
        } catch (JsonParseException e) {
            CLog.e(TAG, "bad rewards settings " + json, e);
        }
    }

    public static synchronized RewardSettings settings() {
        return sSettings;
    }
}
