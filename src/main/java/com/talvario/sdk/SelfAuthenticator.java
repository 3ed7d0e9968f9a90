/*
 * Registers a user with the server when none is authenticated yet and reports the outcome through
 * a SelfAuthCallback. authenticate builds a profile with an optional first name; register2 either
 * reports success at once or subscribes to the user manager's register stream; deliverResult
 * routes the status code to notifyAuthResult, on the main thread when postToMainThread is set.
 * Status 200 broadcasts a configuration change before onSuccess, and any other status goes to
 * onFailure.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.RegisterResponse;
import com.talvario.sdk.types.SelfAuthCallback;
import com.talvario.sdk.util.DebugUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SelfAuthenticator {
    private final CoreEnv env;
    /**
     * When true, results from background threads are posted to the main looper; get always creates
     * the shared instance with true.
     */
    private final boolean postToMainThread;
    private static SelfAuthenticator instance;

    /**
     * Use {@link #get(Context)} instead of this.
     */
    public SelfAuthenticator(CoreEnv env, boolean postToMainThread) {
        this.env = env;
        this.postToMainThread = postToMainThread;
    }

    public static synchronized SelfAuthenticator get(Context context) {
        if (instance == null) {
            instance = new SelfAuthenticator(new DefaultCoreEnv(context), true);
        }
        return instance;
    }

    public synchronized void authenticate(SelfAuthCallback selfAuthCallback) {
        authenticate(null, selfAuthCallback);
    }

    /**
     * The lock is held only while register2 runs, not until the callback is delivered.
     */
    public synchronized void authenticate(String firstName, SelfAuthCallback selfAuthCallback) {
        CoreProfile profile = new CoreProfile();
        profile.firstName = firstName;
        register2(profile, selfAuthCallback);
    }

    private void register2(CoreProfile profile, SelfAuthCallback selfAuthCallback) {
        CLog.i("SelfAuthenticator", "start");
        // Already authenticated: report 200 without contacting the server.
        if (env.getUserManager().isAuthenticated()) {
            deliverResult(selfAuthCallback, 200);
            return;
        }

        env.getUserManager().register(profile, new Observer<RegisterResponse<CoreProfile>>() {
            @Override
            public void onSubscribe(Disposable d) {
                CLog.v("SelfAuthenticator", "register onSubscribe");
            }

            @Override
            public void onNext(RegisterResponse<CoreProfile> registerResponse) {
                CLog.v("SelfAuthenticator", "register onNext");
                String message = "self-auth";
                String userID = registerResponse.userID;
                if (userID != null && !userID.isEmpty() && registerResponse.profile != null) {
                    long sUserID = registerResponse.profile.shortUserId;
                    CLog.i("SelfAuthenticator", "self-auth user=" + sUserID);
                    message += " userid=" + sUserID;
                }
                if (registerResponse.profile != null) {
                    CLog.i("SelfAuthenticator", "tagUser=" + registerResponse.profile.tagUser);
                    if (registerResponse.profile.tagUser != null) {
                        message += " detector=" + (registerResponse.profile.tagUser ? DriveDetectorType.TAG : DriveDetectorType.PHONE_ONLY);
                    }
                }
                DebugUtils.toast(env.getContext(), "SelfAuthenticator", message, false);
            }

            @Override
            public void onError(Throwable e) {
                CLog.e("SelfAuthenticator", "Error self-authenticating", e);
                // Every registration error is reported as status 500, which notifyAuthResult turns
                // into onFailure(500).
                deliverResult(selfAuthCallback, 500);
                CLog.i("SelfAuthenticator", "end, shortUserId=" + env.getUserManager().getUserID());
            }

            @Override
            public void onComplete() {
                deliverResult(selfAuthCallback, 200);
                CLog.i("SelfAuthenticator", "end, shortUserId=" + env.getUserManager().getUserID());
            }
        });
    }

    private void deliverResult(SelfAuthCallback selfAuthCallback, int status) {

        // Runs in place when posting is disabled or the caller is already on the main thread;
        // otherwise the result is handed to a Handler on the context's main looper, so with
        // posting enabled the callback always runs on the main thread.
        if (!postToMainThread || (Looper.myLooper() == Looper.getMainLooper()) ) {
            notifyAuthResult(selfAuthCallback, status);
            return;
        }

        new Handler(env.getContext().getMainLooper())
                .post(() -> notifyAuthResult(selfAuthCallback, status));

    }

    private void notifyAuthResult(SelfAuthCallback selfAuthCallback, int status) {
        if (status == 200) {
            // announce that the configuration changed
            Intent intent = new Intent("com.talvario.action.CONFIGURATION_CHANGED");
            env.getLocalBroadcastManager().sendBroadcast(intent);
            selfAuthCallback.onSuccess();
        } else {
            selfAuthCallback.onFailure(status);
        }
    }
}
