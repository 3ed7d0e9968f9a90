/*
 * Reads package-level facts about the host app from a Context.
 */
package com.talvario.mobilesdk.core.internal

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

internal object AppPackageInfo {
    /**
     * Looks up the app's own package with metadata included; throws
     * PackageManager.NameNotFoundException if the package cannot be found.
     */
    fun loadPackageInfo(context: Context): PackageInfo =
        context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_META_DATA,
        )

    @ExposedApi
    fun readPackageName(context: Context): String = context.packageName

    @InternalOnly
    fun getSdkVersion(): String = "6.5.0"

    fun resolveContentResolver(context: Context): ContentResolver = context.contentResolver
}
