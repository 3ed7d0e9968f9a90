/*
 * Success handler for the log upload Single: forwards the collected list of uploaded file paths to
 * the uploader's callbacks.
 */
package app.logs.upload;

import com.instabug.library.networkv2.request.Request;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class SuccessConsumer implements Consumer {
        public final LogUploader uploader;

    public SuccessConsumer(LogUploader logUploader) {
        this.uploader = logUploader;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) throws Exception {
        List list = (List) obj;
        Request.Callbacks callbacks = this.uploader.callbacks;
        // With no callbacks set, the list is discarded.
        if (callbacks != null) {
            callbacks.onSucceeded(list);
        }
    }
}
