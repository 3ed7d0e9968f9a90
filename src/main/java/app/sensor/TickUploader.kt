/*
 * Each call forwards to one collaborator. rotate goes to the rotator, the no-argument upload to
 * the facade's onStart, and upload with a configuration to the state holder's setCallback.
 */
package app.sensor

import sensorengine.SensorEngineUploadConfiguration
import sensorengine.TickFileUploadManager

/**
 * Delegates tick file rotation, tick file upload and upload configuration updates.
 */
internal class TickUploader(
    private val tickFileRotator: TickFileRotator,
    private val uploadConfigProvider: StateHolder,
    private val tickFileUploadFacade: SuspendCallbacks,
) : TickFileUploadManager {
    /**
     * A null from the rotator is returned as an empty string.
     */
    override suspend fun rotate(): String = tickFileRotator.rotate() ?: ""

    override suspend fun upload() {
        tickFileUploadFacade.onStart()
    }

    override fun upload(configuration: SensorEngineUploadConfiguration) {
        uploadConfigProvider.setCallback(configuration)
    }
}
