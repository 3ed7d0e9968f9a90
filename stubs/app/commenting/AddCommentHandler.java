/*
 * Stand-in for the bug-report library's feature-request "add comment" handler (not served): keeps
 * the comment the server added, or the error, for the screen that asked.
 */
package app.commenting;

import app.comments.ResultCallback;

import org.json.JSONObject;

public class AddCommentHandler implements ResultCallback<JSONObject> {
    public volatile JSONObject addedComment;
    public volatile Throwable error;

    @Override
    public void onSuccess(JSONObject result) {
        addedComment = result;
        error = null;
    }

    @Override
    public void onError(Throwable t) {
        error = t;
    }
}
