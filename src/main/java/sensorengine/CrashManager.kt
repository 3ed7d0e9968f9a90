package sensorengine

import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the engine currently sees the phone in a crash.
 */
interface CrashManager {
    val inCrashFlow: StateFlow<Boolean>
}
