/*
 * Returns the app's current standby bucket from UsageStatsManager; that property requires API 28.
 */
package app.sensor

import android.annotation.TargetApi
import android.app.usage.UsageStatsManager
import android.os.Build

@TargetApi(Build.VERSION_CODES.P)
internal class UsageStandbyBucketSource(
    private val usageStatsManager: UsageStatsManager,
) : IntProvider {

    override fun getValue(): Int = usageStatsManager.appStandbyBucket
}
