package com.dratetec.mobilesdk.sensorengine.internal

/**
 * The device has no hardware sensor of the requested type.
 */
class SensorUnavailableException(val sensorType: Int) : Exception("No sensor of type $sensorType")
