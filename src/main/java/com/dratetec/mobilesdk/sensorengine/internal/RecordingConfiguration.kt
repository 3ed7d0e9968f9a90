package com.dratetec.mobilesdk.sensorengine.internal

import app.config.pipelineConfig
import com.dratetec.mobilesdk.sensorengine.internal.util.asBooleanOrNull
import sensorengine.EngineMode
import app.sensor.InternalEngineConfiguration

/**
 * Describes the recording and pipeline configuration for a sensor engine recording.
 *
 * Build an instance with [RecordingConfiguration.create].
 *
 * @param pipelineConfig            Declared pipeline config to use.
 * @param javaSideFeSensorCollection Enables Java-side FE sensor collection.
 * @param runStateMachine            Whether the state machine runs.
 * @param useSensorFlow             Enables the SensorFlow path.
 * @param dataType                  Which records a heartbeat stores; no config key sets it.
 */
data class RecordingConfiguration internal constructor(
    val pipelineConfig: PipelineConfig = PipelineConfig.DEFAULT,
    val javaSideFeSensorCollection: Boolean = false,
    val runStateMachine: Boolean = true,
    val useSensorFlow: Boolean = false,
    val dataType: DataType = DataType.HEARTBEAT_AND_DEVICE_CONTEXT,
) {
    companion object {
        /**
         * Builds a [RecordingConfiguration] from the supplied arguments.
         * @param internalEngineConfiguration Engine configuration supplying the engine mode.
         * @param effectiveConfig             Remote-config map.
         * @param useSensorFlow               Whether the sensor-flow pipeline is active.
         */
        fun create(
            internalEngineConfiguration: InternalEngineConfiguration,
            effectiveConfig: Map<String, Any?>,
            useSensorFlow: Boolean
        ): RecordingConfiguration {
            val engineMode = internalEngineConfiguration.sensorEngineMode
            val isOneCmtMode = engineMode is EngineMode.OneCmtMode
            val pipelineConfig = effectiveConfig.pipelineConfig

            // OneCmtMode always counts as using the state machine; other modes need a DUAL or
            // UNIFIED pipeline.
            val useStateMachine = if (!isOneCmtMode) {
                (pipelineConfig == PipelineConfig.DUAL ||
                    pipelineConfig == PipelineConfig.UNIFIED)
            } else {
                true
            }

            // True only with useSensorFlow set and either OneCmtMode or a DUAL or UNIFIED
            // pipeline. For example, useSensorFlow true with a DEFAULT pipeline outside OneCmtMode
            // gives false.
            val runStateMachineEnabled = if (isOneCmtMode && useSensorFlow) {
                true
            } else {
                (pipelineConfig == PipelineConfig.DUAL ||
                    pipelineConfig == PipelineConfig.UNIFIED) && useSensorFlow
            }

            // A missing or unparsable value counts as false.
            val enableJavaSensors =
                effectiveConfig["exp_java_sensor_collection"].asBooleanOrNull()
                    ?: false
            val jsideCollection = enableJavaSensors && useStateMachine
            // Does not depend on the pipeline config; any mode other than OneCmtMode gets true.
            val runStateMachine = (engineMode as? EngineMode.OneCmtMode)?.runStateMachine ?: true
            // Positional: runStateMachineEnabled fills the useSensorFlow field.
            return RecordingConfiguration(
                pipelineConfig,
                jsideCollection,
                runStateMachine,
                runStateMachineEnabled
            )
        }
    }
}
