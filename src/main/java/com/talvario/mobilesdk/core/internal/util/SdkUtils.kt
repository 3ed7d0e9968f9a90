package com.talvario.mobilesdk.core.internal.util

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.internal.IdProvider
import com.talvario.mobilesdk.core.internal.KeyValueStore
import com.talvario.mobilesdk.core.internal.PackageVersionSource

/**
 * The X-Cmt-Version header: "<app version>/android/<sdk version>". The app version is the
 * configured one, else the package's version name.
 */
class SdkUtils(
    private val configuration: CmtCoreConfiguration,
    private val sdkVersion: String,
    private val packageVersionSource: PackageVersionSource,
    private val sdkVersions: KeyValueStore,
) : IdProvider {
    override fun getId(): String {
        val appVersion = configuration.applicationVersion ?: packageVersionSource.getVersionName()
        return "$appVersion/android/${sdkVersions.getAll()["c-sdk"] ?: sdkVersion}"
    }
}
