package app.sensor

/**
 * Holds only its checker and config provider; no behaviour is defined here.
 */
class SensorGate(private val sensorChecker: SensorChecker, private val currentConfigProvider: CurrentConfigProvider)
