package sensorengine

sealed class RecordState {
    object Idle : RecordState()

    object Recording : RecordState()
}
