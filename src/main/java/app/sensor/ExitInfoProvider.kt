/*
 * Builds a ProcessExitDetail from the first exit record returned for this app's own package, with
 * the mapper translating the reason code and a null description becoming an empty string. It
 * returns null when no record comes back.
 */
package app.sensor

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context

class ExitInfoProvider(
    private val context: Context,
    private val activityManager: ActivityManager,
    private val applicationExitInfoReasonMapper: ApplicationExitInfoReasonMapper
) : SnapshotSource {
    @SuppressLint("NewApi")
    @Suppress("UNCHECKED_CAST")
    override fun getSnapshot(): ProcessExitDetail? {
        val packageName = context.packageName
        // The result is cast unchecked to a list of ApplicationExitInfo, and the element type is
        // not checked here.
        val exitReasons = ApiCompat.getExitReasonsForProcess(activityManager, packageName) as List<ApplicationExitInfo>
        if (exitReasons.isNotEmpty()) {
            val reason = exitReasons.first().reason
            return ProcessExitDetail(
                timestamp = exitReasons.first().timestamp,
                reason = applicationExitInfoReasonMapper.mapExitReason(reason),
                description = exitReasons.first().description ?: ""
            )
        }
        return null
    }
}
