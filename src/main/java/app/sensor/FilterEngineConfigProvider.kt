/*
 * Builds the filter engine parameters for one recording from the SDK configuration map and the
 * recording configuration.
 */
package app.sensor

import sensorengine.FilterConfig
import com.dratetec.mobilesdk.sensorengine.internal.RecordingConfiguration

class FilterEngineConfigProvider(
) : SessionFactory3 {

    override fun create(
        recordingConfiguration: RecordingConfiguration,
        sdkConfiguration: Map<String, Any>
    ): FilterEngineConfigParams {
        // A missing key, or a value that is not a String, gives an empty JSON string instead of
        // failing.
        val json = sdkConfiguration.get("filterengine_config_json") as? String
            ?: ""
        val filterConfig = FilterConfig(json, -1, true, true, false,false)
        // Collection is enabled here only when the recording does not collect filter engine
        // sensors on the Java side.
        val sensorCollectionEnabled = !recordingConfiguration.javaSideFeSensorCollection
        return FilterEngineConfigParams(filterConfig, sensorCollectionEnabled)
    }
}
