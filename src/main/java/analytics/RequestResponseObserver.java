/*
 * Adapts a reactive stream of request responses to the analytics upload callbacks. Each emitted
 * response is logged, with the status code at debug level and the body at verbose level, then
 * reported as a success. A stream error is forwarded as a failure, and start and completion do
 * nothing.
 */
package analytics;

import android.annotation.SuppressLint;

import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.util.InstabugSDKLogger;

public final class RequestResponseObserver extends io.reactivex.observers.DisposableObserver {
    /**
     * Declared as the general callbacks interface, but the constructor only accepts the analytics
     * upload callbacks.
     */
    public final Request.Callbacks callbacks;

    public RequestResponseObserver(AnalyticsUploadCallbacks analyticsUploadCallbacks) {
        this.callbacks = analyticsUploadCallbacks;
    }

    @Override // io.reactivex.observers.DisposableObserver
    public final void onStart() {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable throwable) {
        this.callbacks.onFailed(throwable);
    }

    @Override
    @SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
    public final void onNext(Object obj) {
        RequestResponse requestResponse = (RequestResponse) obj;
        // A null response still counts as a success; only the logging is skipped.
        if (requestResponse != null) {
            InstabugSDKLogger.d("AnalyticsService", "requestCode: " + requestResponse.getResponseCode());
            InstabugSDKLogger.addVerboseLog("AnalyticsService", "Response body: " + requestResponse.getResponseBody());
        }
        // Runs once per emitted item, so a stream that emits several responses triggers several
        // success callbacks, each clearing events again.
        this.callbacks.onSucceeded(Boolean.TRUE);
    }
}
