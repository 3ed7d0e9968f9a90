/*
 * Holds the uploader, heartbeat helpers and tick-file upload facade together.
 */
package app.sensor

internal class UploadComponents(
    val uploader: DataUploader,
    val heartbeatUploader: Initializer,
    val heartbeatTriggerer: SuspendTransformer,
    val tickFileUploadFacade: SuspendCallbacks,
)
