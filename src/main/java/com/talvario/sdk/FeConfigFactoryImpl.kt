/*
 * Builds a FilterConfig from the injected SharedPreferences: magnetometer and pressure flags, a
 * JSON config string checked by ConfigUtil before use, and a sample rate. Preferences are read
 * afresh on each create call, so a changed preference shows up in the next config built.
 */
package com.talvario.sdk

import android.content.SharedPreferences
import sensorengine.FilterConfig
import com.talvario.sdk.internal.di.SpSharedPreferences
import com.talvario.sdk.util.ConfigUtil
import com.talvario.sdk.util.Sp

internal class FeConfigFactoryImpl(
    @SpSharedPreferences val sharedPreferences: SharedPreferences
) : FeConfigFactory {

    override fun create(skipDc1Data: Boolean): FilterConfig {
        val mag = sharedPreferences.getBoolean(
            "sensor_mag_enabled",
            AppConfiguration.PREF_RECORD_MAGNETOMETER_DEFAULT
        )

        val pressure =
            sharedPreferences.getBoolean(
                "sensor_pressure_enabled",
                AppConfiguration.PREF_RECORD_PRESSURE_DEFAULT
            )

        val jsonTree = sharedPreferences.getString(
            "filterengine_config_json",
            ""
        )

        ConfigUtil.validateFeJsonConfigString(jsonTree)

        val defaultSampleRate: Int = Sp.getPreferenceAsInteger(
            sharedPreferences,
            -1,
            "accel_gyro_sample_rate_hz",
            "-1"
        )

        // The fifth argument is always false here, while skipDc1Data is passed straight through
        // from the caller.
        return FilterConfig(
            jsonTree,
            defaultSampleRate,
            mag,
            pressure,
            false,
            skipDc1Data
        )
    }
}
