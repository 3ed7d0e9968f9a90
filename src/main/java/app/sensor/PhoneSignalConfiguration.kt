package app.sensor

data class PhoneSignalConfiguration(
    val enabled: Boolean,
    val minDelay: Long = 0,
    val maxDelay: Long = 1,
) : BaseConfiguration()
