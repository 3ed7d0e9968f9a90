package sensorengine

data class IdResponse(
    val deviceId: String,
    val userId: String
)
