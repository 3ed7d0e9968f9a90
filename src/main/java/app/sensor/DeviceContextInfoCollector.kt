/*
 * Gathers device context readings from seven injected providers into one
 * DeviceContextData.AdditionalInfo. getAdditionalInfo reads each provider once, turns the location
 * accuracy state into a signed level, keeps and renames only the known SDK version entries, and
 * passes everything by position to the AdditionalInfo constructor.
 */
package app.sensor

import android.content.pm.PackageManager
import sensorengine.SdkVersions
import com.dratetec.mobilesdk.sensorengine.internal.LocationAccuracyState
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData

class DeviceContextInfoCollector (
    val sdkModeManager: IdentifierSource,
    val powerChecker: Countable,
    val autoRevokePermissionChecker: PackageVersionReader,
    val standbyBucketProvider: IntProvider,
    val locationAccuracyStateProvider: LocationAccuracyStateProvider,
    val sdkVersions: SdkVersions,
    val currentConfigProvider: CurrentConfigProvider
    ) : AdditionalInfoSource {

    /**
     * Declared for Java callers; the body throws nothing itself, so this exception can only come
     * from the collaborator calls below.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override fun getAdditionalInfo(): DeviceContextData.AdditionalInfo {

        val currentConfig = currentConfigProvider.config
        val powerSaveCount = powerChecker.count()
        val autoRevokePackageVersion = autoRevokePermissionChecker.versionCode
        val mode = sdkModeManager.identifier
        val arc2StandbyBucket = standbyBucketProvider.value
        val locationAccuracyState = locationAccuracyStateProvider.accuracyState

        // Both UNKNOWN and DENIED map to -1, so the two cannot be told apart downstream.
        val locationAccuracyStateLevel = when (locationAccuracyState) {
            LocationAccuracyState.UNKNOWN -> -1
            LocationAccuracyState.APPROXIMATE -> 0
            LocationAccuracyState.PRECISE -> 1
            LocationAccuracyState.DENIED -> -1
        }

        // Extract additional sdk versions and rename the keys to the appropriate strings if applicable
        val sdkVersionMap = sdkVersions.getSdkVersions().mapNotNull { (key, value) ->
            val updatedKey = when (key) {
                "sensor_engine" -> "sensor_engine_version"
                "filter_engine" -> "filter_engine_version"
                "sdk" -> "mobile_api_sdk_version"
                "pablo" -> "pablo_version"
                "crash_model" -> "crash_model_version"
                else -> null
            }

            // Keys outside the five listed are dropped by mapNotNull; for example {"sdk" to v,
            // "other" to w} becomes {"mobile_api_sdk_version" to v}. The renamed keys are all
            // distinct, so toMap never overwrites an entry.
            updatedKey?.let { it to value }
        }.toMap()

        // Arguments are positional, so this order must match AdditionalInfo's parameters; the
        // boolean flag is sent as 1 or 0.
        return DeviceContextData.AdditionalInfo(
            powerSaveCount,
            autoRevokePackageVersion,
            mode,
            arc2StandbyBucket,
            locationAccuracyStateLevel,
            sdkVersionMap,
            currentConfig.pipelineConfig.name,
            if (currentConfig.javaSideFeSensorCollection) 1 else 0
        )
    }

}
