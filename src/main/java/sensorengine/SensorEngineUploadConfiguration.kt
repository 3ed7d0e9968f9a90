package sensorengine

/**
 * Tick file upload settings handed in by the host SDK.
 */
data class SensorEngineUploadConfiguration(
    val maxTickUploadFileSize: Int
)
