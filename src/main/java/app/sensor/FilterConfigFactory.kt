/*
 * Builds filter engine parameters. The JSON text comes from the SDK map when present, otherwise
 * from the pipeline type. The second flag is the inverse of Java-side sensor collection.
 */
package app.sensor

import sensorengine.FilterConfig
import com.dratetec.mobilesdk.sensorengine.internal.RecordingConfiguration
import com.dratetec.mobilesdk.sensorengine.internal.PipelineConfig

class FilterConfigFactory : SessionFactory3 {
    override fun create(recordingConfiguration: RecordingConfiguration, sdkConfiguration: Map<String, Any>): FilterEngineConfigParams {
        // A missing or non-string value falls back. DUAL and UNIFIED get impact detection 0, and
        // every other pipeline gets an empty string.
        val config = sdkConfiguration["filterengine_config_json"] as? String ?: when (recordingConfiguration.pipelineConfig) {
            PipelineConfig.DUAL,
            PipelineConfig.UNIFIED,
            -> "{\"impact_detection\" : 0}"
            else -> ""
        }

        return FilterEngineConfigParams(
            FilterConfig(config, -1, true, true, true, false),
            !recordingConfiguration.javaSideFeSensorCollection
        )
    }
}
