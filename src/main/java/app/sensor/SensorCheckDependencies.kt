/*
 * Pairs a sensor checker with a current config provider as two read-only properties.
 */
package app.sensor

class SensorCheckDependencies(val sensorChecker: SensorChecker, val currentConfigProvider: CurrentConfigProvider)
