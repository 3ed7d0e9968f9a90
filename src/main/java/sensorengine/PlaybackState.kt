package sensorengine

sealed class PlaybackState {
    object Idle : PlaybackState()

    object Playing : PlaybackState()
}
