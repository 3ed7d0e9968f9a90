package app.sensor;

/**
 * Emits model download and cancel requests and exposes them as flows.
 */
public abstract interface ModelDownloadTriggers {
    kotlinx.coroutines.flow.SharedFlow getDownloadFlow();

    void emitCancel(int downloadId);

    kotlinx.coroutines.flow.SharedFlow getCancelFlow();

    void emitDownload(ModelDownloadRequest request);
}
