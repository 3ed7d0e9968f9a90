/*
 * Adapts a network request's JSON-or-Throwable callbacks to a ResultCallback. A non-null JSON body
 * goes to onSuccess and a null body produces no callback at all. A failure is logged, with a fixed
 * message when the Throwable has none, then passed to onError.
 */
package app.comments;

import com.instabug.library.networkv2.request.Request;
import com.instabug.library.util.InstabugSDKLogger;

import app.commenting.AddCommentHandler;

import org.json.JSONObject;

public class AddCommentCallback implements Request.Callbacks<JSONObject, Throwable> {
    public final ResultCallback callback;

    public AddCommentCallback(AddCommentHandler resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void onSucceeded(JSONObject jObj) {
        if (jObj != null) callback.onSuccess(jObj);
    }

    @Override
    public void onFailed(Throwable th) {
        String errorMessage = th.getMessage() != null ? th.getMessage() : "something went wrong while trying to add new comment";
        InstabugSDKLogger.e(this, errorMessage, th);
        callback.onError(th);
    }
}
