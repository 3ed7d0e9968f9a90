package sensorengine

/**
 * Closes the current tick file and uploads the closed ones.
 */
interface TickFileUploadManager {
    suspend fun rotate(): String

    suspend fun upload()

    fun upload(configuration: SensorEngineUploadConfiguration)
}
