package sensorengine

/**
 * Which internal engine runs: the TrueMotion engine, or the OneCmt engine with or without its own
 * state machine.
 */
sealed class EngineMode {
    object TrueMotionMode : EngineMode()

    data class OneCmtMode(val runStateMachine: Boolean) : EngineMode()
}
