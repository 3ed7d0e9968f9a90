package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.DisplayStateInfo

data class RecordedDisplayStateData
/**
 * userPresent is nullable, so readers must handle a missing value.
 */
internal constructor(override val displayState: Int, override val userPresent: Boolean?) :
    Payload(PayloadType.DISPLAY), DisplayStateInfo
