/*
 * Turns the network response for the first_seen request into Request.Callbacks calls. Each emitted
 * item is treated as a RequestResponse. A 200 response has its body parsed as JSON and passed to
 * onSucceeded. Any other code, a JSON parse error or a stream error goes to onFailed. The start
 * and complete events only log.
 */
package app.firstseen;

import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.util.InstabugSDKLogger;

import io.reactivex.observers.DisposableObserver;

import org.json.JSONException;
import org.json.JSONObject;

public final class FirstSeenObserver extends DisposableObserver {

    public final Request.Callbacks callbacks;

    public FirstSeenObserver(Request.Callbacks callbacks) {
        super();
        this.callbacks = callbacks;
    }

    // Invoked when the observer starts receiving events
    @Override
    public void onStart() {
        InstabugSDKLogger.v("FirstSeenRequestService", "getCurrentAppVersionFirstSeen started");
    }

    @Override
    public void onNext(Object o) {
        // Items are assumed to be RequestResponse, and the body below is likewise assumed to be a
        // String.
        RequestResponse response = (RequestResponse) o;
        InstabugSDKLogger.addVerboseLog("FirstSeenRequestService", "Response: " + response);
        InstabugSDKLogger.v("FirstSeenRequestService", "getCurrentAppVersionFirstSeen onNext, Response code: " + response.getResponseCode());

        // Only 200 counts as success; a 204 or 304, for example, goes to onFailed with the code in
        // the message.
        if (response.getResponseCode() == 200) {
            try {
                if (response.getResponseBody() != null) {
                    callbacks.onSucceeded(new JSONObject((String) response.getResponseBody()));
                } else {
                    // A missing body still reports success, with an empty object, so
                    // FirstSeenFetcher takes its missing-key path.
                    callbacks.onSucceeded(new JSONObject());
                }
            } catch (JSONException e) {
                InstabugSDKLogger.e("FirstSeenRequestService", "getCurrentAppVersionFirstSeen got JSONException: " + e.getMessage(), e);
                // Malformed JSON becomes a failure instead of reaching onSucceeded.
                callbacks.onFailed(e);
            }
        } else {
            callbacks.onFailed(new Throwable("getCurrentAppVersionFirstSeen got error with response code:" + response.getResponseCode()));
        }
    }

    @Override
    public void onError(Throwable e) {
        InstabugSDKLogger.e("FirstSeenRequestService", "getCurrentAppVersionFirstSeen got error: " + e.getMessage(), e);
        // Stream errors are forwarded unchanged to the same failure callback.
        callbacks.onFailed(e);
    }

    @Override
    public void onComplete() {
        InstabugSDKLogger.v("FirstSeenRequestService", "getCurrentAppVersionFirstSeen completed");
    }
}
