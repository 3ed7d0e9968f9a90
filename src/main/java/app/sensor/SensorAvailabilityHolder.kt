/*
 * Holds a single SensorChecker as a read-only property.
 */
package app.sensor

class SensorAvailabilityHolder(
  val sensorChecker: SensorChecker
)
