package app.sensor;

/**
 * Emits model download and cancel requests and exposes them as flows.
 */
public abstract interface ModelDownloadTriggers {
    kotlinx.coroutines.flow.SharedFlow<ModelDownloadRequest> getDownloadFlow();

    void emitCancel(int downloadId);

    kotlinx.coroutines.flow.SharedFlow<Integer> getCancelFlow();

    void emitDownload(ModelDownloadRequest request);
}
