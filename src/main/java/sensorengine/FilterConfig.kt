package sensorengine

/**
 * FilterEngine settings: its JSON configuration, the accelerometer/gyroscope sample rate (-1 for
 * the default), which optional sensors feed it and whether DC1 data is skipped.
 */
data class FilterConfig(
    val jsonConfig: String?,
    val defaultSampleRate: Int,
    val magnetometerEnabled: Boolean,
    val pressureEnabled: Boolean,
    val reservedFlag: Boolean,
    val skipDc1Data: Boolean
)
