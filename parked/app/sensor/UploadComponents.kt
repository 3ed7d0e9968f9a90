package app.sensor

/**
 * Bundles the upload-related collaborators so they are passed around as one value.
 */
internal class DataUploaderComponents(
    val uploader: DataUploader,
    val heartbeatUploader: HeartbeatUploader,
    val heartbeatTriggerer: HeartbeatTriggerer,
    val tickFileUploadFacade: TickFileUploadFacade,
)
