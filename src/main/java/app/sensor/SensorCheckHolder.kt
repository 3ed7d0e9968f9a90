package app.sensor

/**
 * Holds only the permission status, for consumers that need no config.
 */
class SensorCheckHolder(val sensorChecker: PermissionStatus)
