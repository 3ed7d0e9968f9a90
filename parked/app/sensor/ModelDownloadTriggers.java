package app.sensor;

/**
 * Enqueues and cancels model downloads and exposes flows of their progress and status.
 */
public abstract interface ModelDownloadTriggers {
    kotlinx.coroutines.flow.s getProgressFlow();

    void cancelDownload(int downloadId);

    kotlinx.coroutines.flow.s getStatusFlow();

    void enqueue(ModelDownloadRequest request);
}
