package app.sensor

import app.state.EnhancedTripRecordingState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds sensor state; the first value is read once at construction and does not track later
 * availability changes.
 */
class SensorStateHolder(
    sensorChecker: SensorChecker,
    internalConfig: InternalEngineConfiguration
) : SensorStateProvider {
    
    /*
     * A state flow of the current sensor state, seeded from the sensor availability
     * and the internal configuration
     */
    private val _stateFlow = MutableStateFlow(
        EnhancedTripRecordingState(
            engaged = sensorChecker.hasSignificantMotionSensor(),
            noLoEnabled = internalConfig.noLoEnabled
        )
    )

    /**
     * Exposes the mutable flow itself, so any caller can replace the state.
     */
    override fun getStateFlow(): MutableStateFlow<EnhancedTripRecordingState> = _stateFlow
    override fun currentState(): EnhancedTripRecordingState = _stateFlow.value
}
