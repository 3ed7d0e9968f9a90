package com.dratetec.mobilesdk.sensorengine.internal

/**
 * SensorManager.registerListener returned false for the requested sensor type.
 */
class ListenerRegistrationException(val sensorType: Int) : Exception("Could not register a listener for sensor type $sensorType")
