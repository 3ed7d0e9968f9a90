/*
 * Reports the installed Google Play services versionCode. When the package isn't found, it logs at
 * debug level and returns null.
 */
package app.sensor

import android.content.pm.PackageManager

internal class PlayServicesVersionSource(
    private val packageManager: PackageManager,
) : Versioned {
    override fun getVersion(): Int? = try {
        packageManager.getPackageInfo("com.google.android.gms", 0).versionCode
    } catch (exception: PackageManager.NameNotFoundException) {
        LogDispatcher.instance.logDebug(
            PlayServicesVersionSource::class.java.simpleName,
            "Play services missing from device.",
            mapOf(),
            exception,
        )
        null
    }
}
