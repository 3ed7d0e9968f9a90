package app.sensor

import app.state.NoLoState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the no-location state: enabled by the engine configuration, supported where the device has
 * a significant-motion sensor.
 */
class NoLoManager(
    sensorChecker: SensorChecker,
    internalConfig: InternalEngineConfiguration,
) {
    private val noLoState = MutableStateFlow(
        NoLoState(
            isEnabled = internalConfig.noLoEnabled,
            isSupported = sensorChecker.hasSignificantMotionSensor(),
        )
    )

    fun getNoLoState(): StateFlow<NoLoState> = noLoState

    fun getStatus(): NoLoState = noLoState.value
}
