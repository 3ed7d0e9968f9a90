package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.RecognizedActivity

data class RecordedDetectedActivityData
internal constructor(override val type: Int, override val confidence: Int) : RecognizedActivity
