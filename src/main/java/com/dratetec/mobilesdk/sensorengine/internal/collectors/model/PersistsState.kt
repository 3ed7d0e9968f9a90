package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/**
 * Data stored with the tracking state that was current when it was seen.
 */
interface PersistsState {
    var trackingState: String

    val stateName: String
        get() = trackingState

    fun persistLastState(state: String) {
        trackingState = state
    }
}
