/*
 * Assembles a ConfigTuple from the current user, the device id, the time zone offset, the app and
 * SDK versions, the stored config version and tag, and device details. Each call reads all of
 * these again, so the tuple reflects the state at that moment.
 */
package com.talvario.sdk

import android.content.Context
import android.content.SharedPreferences

import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.core.R
import com.talvario.sdk.internal.di.SpPersistedSharedPreferences
import com.talvario.sdk.internal.di.SpSharedPreferences
import com.talvario.sdk.tuple.DeviceTuple
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.util.TimeZoneUtils

internal class ConfigTupleFactoryImpl constructor(
    private val userManager: UserManager,
    private val configuration: Configuration,
    @SpSharedPreferences private val sp: SharedPreferences,
    @SpPersistedSharedPreferences private val persistedSp: SharedPreferences,
    private val cmsProvider: CmsProvider,
    private val context: Context,
) : ConfigTupleFactory {
    /**
     * shortUserId is built by string concatenation, so a null userID becomes the text "null". With
     * stored app_version X, appVersion is X followed by "/android/" and the SDK version tag
     * resource; with nothing stored, the first part is empty. The ?: fallbacks treat a stored null
     * like a missing key and give "1" and "cmt".
     */
    override fun create(): ConfigTuple {
        return ConfigTuple(
            shortUserId = "" + userManager.userID,
            deviceId = configuration.getDeviceID(),
            utcOffset = TimeZoneUtils.getTZStringWithDST(System.currentTimeMillis()),
            appVersion = persistedSp.getString("app_version", "") + "/android/" + context.getString(R.string.sdk_version_tag),
            config = ConfigTuple.Config(
                configVersion = sp.getString("config_version", "1") ?: "1",
                configTag = sp.getString("config_tag", "cmt") ?: "cmt",
            ),
            device = DeviceTuple(cmsProvider)
        )

    }

}
