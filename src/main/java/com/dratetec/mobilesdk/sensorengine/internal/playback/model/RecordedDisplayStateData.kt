/*
 * Recorded display state, tagged DISPLAY; DisplayStateInfo reads the state as its level and
 * userPresent as its enabled flag.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.DisplayStateInfo

data class RecordedDisplayStateData
internal constructor(val displayState: Int, val userPresent: Boolean?) :
    Payload(PayloadType.DISPLAY), DisplayStateInfo {
    // A null userPresent is passed through as it is.
    override fun isEnabled() = userPresent
    override fun getLevel() = displayState
}
