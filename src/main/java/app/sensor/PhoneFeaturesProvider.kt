/*
 * Snapshots the current feature settings into an OnPhoneFeatures record on each call.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData

class PhoneFeaturesProvider(
    private val crashDetectionEnabler: StateFlowProvider,
    private val etStateProvider: VersionSource,
    private val noLoStateProvider: SizeSource,
    private val hardBrakeAlertSetting: StateFlowProvider
) : OnPhoneFeaturesSource {

    override fun getOnPhoneFeatures(): DeviceContextData.OnPhoneFeatures {
        // The crash detection flag must hold a non-null Boolean, or the cast throws. The
        // hard-brake flag maps true to 1, false to 0 and null to -1.
        return DeviceContextData.OnPhoneFeatures(
                if (crashDetectionEnabler.stateFlow.value as Boolean) 1 else 0,
                etStateProvider.version,
                noLoStateProvider.size(),
                (hardBrakeAlertSetting.stateFlow.value as Boolean?)?.let { if (it) 1 else 0 } ?: -1
        )
    }
}
