/*
 * Keeps one lazily created FirebaseRemoteConfig, configured with local defaults and fetch settings
 * the first time it is read.
 */
package com.talvario.drivewell.di

import com.talvario.drivewell.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object SFirebaseRemoteConfig {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads still run this block
     * only once.
     */
    val mFirebaseRemoteConfig: Lazy<FirebaseRemoteConfig> = lazy {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance().apply {
            // The same constant sets both the minimum fetch interval and the fetch timeout, 3600
            // seconds each.
            val settings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(FIREBASE_REMOTE_FETCH_TIME)
                .setFetchTimeoutInSeconds(FIREBASE_REMOTE_FETCH_TIME)
                .build()
            // Both setters return Tasks that are not awaited, so the instance can be handed out
            // before the defaults and settings have been applied.
            setDefaultsAsync(R.xml.remote_config_defaults)
            setConfigSettingsAsync(settings)
        }
        firebaseRemoteConfig
    }
}
