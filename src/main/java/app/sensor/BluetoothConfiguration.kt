package app.sensor

data class BluetoothConfiguration(
    val pollIntervalMillis: Long,
    val repeatEnabled: Boolean,
    val minSeconds: Long,
    val maxSeconds: Long,
) : BaseConfiguration()
