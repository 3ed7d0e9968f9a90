/*
 * Holds a single SensorChecker so it can be passed around as one object.
 */
package app.sensor

class SensorCheckerHolder(val sensorChecker: SensorChecker)
