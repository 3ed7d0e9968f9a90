package app.sensor

/**
 * Holds only the sensor checker, for consumers that need no config.
 */
class SensorCheckHolder(val sensorChecker: SensorChecker)
