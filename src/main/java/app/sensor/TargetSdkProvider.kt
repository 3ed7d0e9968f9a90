package app.sensor

import android.content.Context
import android.content.pm.PackageManager

class TargetSdkProvider(
    private val packageManager: PackageManager,
    private val context: Context,
) : VersionProvider {
    override fun getVersionCode(): Int =
        packageManager.getApplicationInfo(context.packageName, 0).targetSdkVersion
}
