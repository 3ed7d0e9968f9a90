package com.dratetec.mobilesdk.sensorengine.internal

import android.content.Context
import app.sensor.NamedPair
import app.sensor.VersionInfo

/**
 * [VersionInfo] backed by the application's package manager. The primary text is the
 * application's version name and the secondary text is its package name.
 */
internal class AppInfoProviderImpl(
    private val context: Context
) : VersionInfo, NamedPair {

    // Both values are computed on first access and then cached.

    private val appId: String
        by lazy { context.applicationContext.packageName }

    /**
     * getPackageInfo is called with the cached package name, so the first read of appVersion also
     * resolves appId.
     */
    private val appVersion: String
        by lazy {
            // applicationContext is used so the lazy value holds the application context rather
            // than the context passed in.
            context
                .applicationContext
                .packageManager
                .getPackageInfo(appId, 0)
                .versionName!!
        }

    override fun getPrimaryText(): String =
        appVersion

    override fun getSecondaryText(): String =
        appId

}
