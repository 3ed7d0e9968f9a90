package sensorengine

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Hard-brake events found by the engine.
 */
interface HardBrakeDetector {
    fun events(): SharedFlow<HardBrakeSensorEvent>

    fun state(): StateFlow<HardBrakeSensorEvent?>
}
