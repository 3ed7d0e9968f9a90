/*
 * Error handler for the log upload Single: passes the throwable to the uploader's callbacks, read
 * at the moment of failure.
 */
package app.logs.upload;

import com.instabug.library.networkv2.request.Request;

import io.reactivex.functions.Consumer;

public final class FailureConsumer implements Consumer {
        public final LogUploader uploader;

    public FailureConsumer(LogUploader logUploader) {
        this.uploader = logUploader;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) throws Exception {
        Throwable throwable = (Throwable) obj;
        Request.Callbacks callbacks = this.uploader.callbacks;
        // With callbacks unset, the failure is dropped silently.
        if (callbacks != null) {
            callbacks.onFailed(throwable);
        }
    }
}
