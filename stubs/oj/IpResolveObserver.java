/*
 * Stand-in for the bug-report library's IP-resolve observer (oj.IpResolveObserver, not served):
 * a 200 body goes to the callback as JSON, anything else as a failure.
 */
package oj;

import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

import org.json.JSONObject;

import io.reactivex.observers.DisposableObserver;

public final class IpResolveObserver extends DisposableObserver<RequestResponse> {
    private final Request.Callbacks<JSONObject, Throwable> callbacks;

    public IpResolveObserver(Request.Callbacks<JSONObject, Throwable> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onNext(RequestResponse response) {
        if (response.getResponseCode() != 200) {
            callbacks.onFailed(new Throwable("resolving the IP got error with response code:" + response.getResponseCode()));
            return;
        }
        try {
            callbacks.onSucceeded(new JSONObject(response.getResponseBody() == null ? "{}" : (String) response.getResponseBody()));
        } catch (Exception e) {
            callbacks.onFailed(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        callbacks.onFailed(e);
    }

    @Override
    public void onComplete() {
    }
}
