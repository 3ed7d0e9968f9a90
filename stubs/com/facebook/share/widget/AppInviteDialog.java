package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.AppInviteContent;

/**
 * Stand-in for the Facebook SDK's AppInviteDialog (app invites left the served SDK, 16.0.0, and the service behind
 * them is gone): it can never be shown, and showing it reports that to the registered callback.
 */
public class AppInviteDialog {
    private FacebookCallback<Result> callback;

    public AppInviteDialog(Activity activity) {
    }

    public static boolean canShow() {
        return false;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    public void show(AppInviteContent content) {
        if (callback != null) {
            callback.onError(new FacebookException("App invites are not available"));
        }
    }

    public static final class Result {
    }
}
