/*
 * Wraps a single SensorChecker in a read-only property.
 */
package app.sensor

class SensorCheckerHolder2(
    val sensorChecker: SensorChecker,
)
