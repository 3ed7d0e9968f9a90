package app.sensor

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
