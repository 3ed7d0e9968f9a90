/*
 * Builds the heartbeat's additional-info record from the injected sources, reading the current
 * recording configuration once and taking each field from one provider. Most values pass through
 * as read. The location accuracy state is mapped to -1, 0 or 1, the component version map is
 * renamed and filtered, and the configuration's boolean flag becomes 1 or 0.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.RecordingConfiguration
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import sensorengine.SdkVersions

class HeartbeatAdditionalInfoProvider(
    val sdkModeManager: IdentifierSource,
    val powerChecker: Countable,
    val autoRevokePermissionChecker: PackageVersionReader,
    val standbyBucketProvider: IntProvider,
    val locationAccuracyStateProvider: LocationAccuracyStateProvider,
    val sdkVersions: SdkVersions,
    val currentConfigProvider: CurrentConfigProvider
) : HeartbeatInfoProvider {

    override fun getAdditionalInfo(): HeartbeatData.HeartbeatAdditionalInfo {
            val currentConfig: RecordingConfiguration = currentConfigProvider.config
            val batteryOptimizationDisabled: Int = powerChecker.count()
            val autoRevokePermissionApplied: Int = autoRevokePermissionChecker.versionCode
            val sdkMode: String = sdkModeManager.identifier
            val standbyBucket: Int = standbyBucketProvider.value
            // Heartbeat value for each location accuracy state, by declaration order
            val locationAccuracyState = when (locationAccuracyStateProvider.accuracyState.ordinal) {
                // Example: the states at ordinals 0 and 1 both report -1, and any ordinal above 3
                // throws.
                0 -> -1
                1 -> -1
                2 -> 0
                3 -> 1
                else -> throw NoWhenBranchMatchedException()
            }

            val allVersions = sdkVersions.getSdkVersions()
            // Keeps only the five listed component keys and renames them to heartbeat field names.
            // For example, entries for sdk and an unlisted component yield only
            // mobile_api_sdk_version, carrying the sdk value.
            val versionMap = allVersions.entries.mapNotNull { (component, version) ->
                when (component) {
                    "sdk" -> "mobile_api_sdk_version"
                    "sensor_engine" -> "sensor_engine_version"
                    "filter_engine" -> "filter_engine_version"
                    "crash_model" -> "crash_model_version"
                    "pablo" -> "pablo_version"
                    else -> return@mapNotNull null
                } to version
            }.toMap()
            val configForServerVersion: String = currentConfig.pipelineConfig.name
            val pipelineConfig: Int = if (currentConfig.javaSideFeSensorCollection) 1 else 0
            // Arguments are positional, in the same order HeartbeatDataLoader uses when it
            // rebuilds this record from stored columns.
            return HeartbeatData.HeartbeatAdditionalInfo(
                batteryOptimizationDisabled,
                autoRevokePermissionApplied,
                sdkMode,
                standbyBucket,
                locationAccuracyState,
                versionMap,
                configForServerVersion,
                pipelineConfig
            )
        }
}
