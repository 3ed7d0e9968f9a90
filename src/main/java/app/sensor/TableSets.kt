package app.sensor

/**
 * The tables the event uploader sends (set A, then set B after the client-event flush) and the
 * collect-only handler clears: every data table but HeartbeatData, which has its own uploader.
 */
object TableSets {
    @JvmField
    val tableSetA = arrayOf(
        "StateData", "AccelerometerData", "InfractionData", "LocationData", "ActivityData",
        "PressureData", "MagnetometerData", "GyroscopeData", "GravityData", "UserAccelerationData",
        "SignificantMotionData", "DeviceContextData", "QuaternionData", "BluetoothData", "GeofenceData",
    )

    @JvmField
    val tableSetB = arrayOf("ClientEventData", "EventData")
}
