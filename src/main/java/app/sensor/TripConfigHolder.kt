/*
 * Pairs a sensor checker with a config provider; TripStateFactory reads both for UBI_COOLDOWN.
 */
package app.sensor

class TripConfigHolder(
    val sensorChecker: SensorChecker,
    val currentConfigProvider: CurrentConfigProvider
)
