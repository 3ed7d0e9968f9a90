/*
 * Collects the four on-phone feature values for a heartbeat. The two state flow booleans are
 * encoded as 1 or 0, and the other two ints are taken directly.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData

class HeartbeatFeaturesProvider(
    val crashDetectionEnabler: StateFlowProvider,
    val etStateProvider: VersionSource,
    val noLoStateProvider: SizeSource,
    val hardBrakeAlertSetting: StateFlowProvider
) : HeartbeatFeaturesSource {

    override fun getHeartbeatFeatures(): HeartbeatData.HeartbeatOnPhoneFeatures {
        // The cast throws if the flow currently holds null or a non-Boolean.
        val ac: Int = if (crashDetectionEnabler.stateFlow.value as Boolean) 1 else 0
        val et: Int = etStateProvider.version
        val lo: Int = noLoStateProvider.size()
        // -1 when the setting has no value yet
        val hard_brakes: Int = when (hardBrakeAlertSetting.stateFlow.value as Boolean?) {
            null -> -1
            true -> 1
            false -> 0
        }

        return HeartbeatData.HeartbeatOnPhoneFeatures(ac, et, lo, hard_brakes)
    }
}
