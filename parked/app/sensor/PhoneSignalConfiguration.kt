package app.sensor

data class PhoneSignalConfiguration(
    val enabled: Boolean,
    val minDelay: Long,
    val maxDelay: Long,
) : BaseConfiguration()
