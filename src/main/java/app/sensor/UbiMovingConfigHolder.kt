package app.sensor

class UbiMovingConfigHolder(
    val sensorChecker: SensorChecker,
    val currentConfigProvider: CurrentConfigProvider
)
