/*
 * Reports the app's version name from package info, using an empty string when it is null.
 */
package com.talvario.mobilesdk.core.internal

import android.content.pm.PackageInfo

internal class PackageVersionProvider(
    private val packageInfo: PackageInfo,
) : PackageVersionSource {
    override fun getVersionName(): String = packageInfo.versionName.orEmpty()
}
