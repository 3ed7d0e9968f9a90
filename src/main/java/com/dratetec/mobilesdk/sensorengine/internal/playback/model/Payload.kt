package com.dratetec.mobilesdk.sensorengine.internal.playback.model

/**
 * One recorded sample, tagged with its kind, as the sensor recorder writes it and playback reads it.
 */
abstract class Payload(val type: PayloadType)
