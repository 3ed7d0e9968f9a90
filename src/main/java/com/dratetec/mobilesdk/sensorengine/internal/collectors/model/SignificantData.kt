package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/**
 * Base of the events that are stored and uploaded one by one (state, infraction, event,
 * client event and device context records).
 */
abstract class SignificantData : BaseData()
