package sensorengine

data class NetworkError(
    val httpCode: Int,
    val message: String?
)
