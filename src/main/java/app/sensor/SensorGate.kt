/*
 * Holds a SensorChecker and a CurrentConfigProvider as public properties and defines no behavior.
 */
package app.sensor

class SensorGate(val sensorChecker: SensorChecker, val currentConfigProvider: CurrentConfigProvider)
