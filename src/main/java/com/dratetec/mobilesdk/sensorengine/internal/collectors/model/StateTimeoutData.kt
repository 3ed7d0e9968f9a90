package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/**
 * The current state's timeout ran out at this time.
 */
data class StateTimeoutData(
    val timestamp: Long
) : BaseData(), StateAffecting
