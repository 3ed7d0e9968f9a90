/*
 * Bundles a SensorChecker with a CurrentConfigProvider as two read-only properties.
 */
package app.sensor

class SensorConfigChecker(
  val sensorChecker: SensorChecker,
  val currentConfigProvider: CurrentConfigProvider,
)
