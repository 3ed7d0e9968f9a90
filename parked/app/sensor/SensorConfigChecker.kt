package app.sensor

/**
 * Holds the sensor checker together with the current configuration provider.
 */
internal class SensorConfigChecker(
  val sensorChecker: SensorChecker,
  val currentConfigProvider: CurrentConfigProvider,
)
