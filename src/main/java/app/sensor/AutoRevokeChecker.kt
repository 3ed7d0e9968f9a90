/*
 * Returns 1 or 0 from the package manager's auto-revoke whitelist flag when the provider's version
 * code is at least 30, and -1 below that.
 */
package app.sensor

import android.content.pm.PackageManager

class AutoRevokeChecker(val packageManager: PackageManager,
    val applicationInfoProvider: VersionProvider,
): PackageVersionReader {

    override fun getVersionCode(): Int {
        val sdkInt = applicationInfoProvider.getVersionCode()
        return if (sdkInt >= 30) {
            if (packageManager.isAutoRevokeWhitelisted) { 1 } else { 0 }
        } else {
            -1
        }
    }
}
