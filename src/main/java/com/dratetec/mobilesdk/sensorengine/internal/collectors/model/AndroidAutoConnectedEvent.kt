package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/**
 * The phone connected to Android Auto.
 */
data class AndroidAutoConnectedEvent(
    override val batteryLevel: Float
) : BaseData(), Battery, StateAffecting
