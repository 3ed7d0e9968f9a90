/*
 * Keeps a sensor checker and a current config provider as public properties.
 */
package app.sensor

class SensorStateHolder2(
    val sensorChecker: SensorChecker,
    val currentConfigProvider: CurrentConfigProvider
) {
}
