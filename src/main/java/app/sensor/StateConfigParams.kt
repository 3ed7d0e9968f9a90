package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.RecordingConfiguration

/**
 * Groups the transition, the configured mode and the request passed along together.
 */
data class StateConfigParams
(
    val stateTransition: StateTransition,
    val configuredMode: ConfiguredMode,
    val pabloRequest: PabloRequest,
)

val StateConfigParams.isRecording: Boolean
    get() = configuredMode.modeConfigParams.enhancedTripRecordingState.engaged

/**
 * Adds the raw sensors the current recording configuration feeds on: the ones the filter engine
 * takes from the Java side (FilteringDataProcessor) and the ones SensorFlowProcessor reads; a
 * sensor the state already collects keeps the state's own rate.
 */
operator fun Set<BaseConfiguration>.plus(config: RecordingConfiguration): Set<BaseConfiguration> {
    val sensors = mutableListOf<BaseConfiguration>()
    if (config.javaSideFeSensorCollection) {
        sensors += listOf(AccelerometerConfiguration(), GyroscopeConfig(), PressureConfiguration(), MagnetometerConfiguration(), GravityConfiguration(), QuaternionRotationConfig())
    }
    if (config.useSensorFlow) {
        sensors += listOf(AccelerometerConfiguration(), GyroscopeConfig(), PressureConfiguration(), MagnetometerConfiguration(), QuaternionRotationConfig(), UserAccelerationConfig())
    }
    return this + sensors.filter { sensor -> none { it.javaClass == sensor.javaClass } }.distinctBy { it.javaClass }
}
