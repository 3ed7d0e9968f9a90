package com.talvario.sdk;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Base64;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.TagAuthorizationRequest;
import com.talvario.sdk.internal.types.TagAuthorizationResponse;
import com.talvario.sdk.internal.types.TagInstruction;
import com.talvario.sdk.internal.types.TagSessionKey;

import io.reactivex.Observer;

import java.util.List;

/**
 * Authorizes the phone to a tag: reads the tag's challenge from the auth characteristic, has the
 * server answer it (authorize_tag) and writes the answer back to the tag.
 */
public class TagAuthorizer {
    private static final String TAG = "TagAuthorizer";

    public enum AuthorizeResult {
        SUCCESS, FAIL_READ_CHALLENGE, FAIL_NETWORK, FAIL_SERVER_REJECTION, FAIL_WRITE_RESPONSE
    }

    public static class AuthorizeException extends Exception {
        private final AuthorizeResult result;

        public AuthorizeException(AuthorizeResult result) {
            super("Tag authorization failed: " + result);
            this.result = result;
        }

        public AuthorizeResult getResult() {
            return result;
        }
    }

    private final Context context;
    private final String mac;
    private final BluetoothGattCharacteristic authCharacteristic;
    private final TagSynchronousAccess access;

    public TagAuthorizer(Context context, String mac, BluetoothGattCharacteristic authCharacteristic, TagSynchronousAccess access) {
        this.context = context;
        this.mac = mac;
        this.authCharacteristic = authCharacteristic;
        this.access = access;
    }

    public byte[] readChallenge() {
        if (authCharacteristic == null) {
            return null;
        }
        return access.read(authCharacteristic);
    }

    /**
     * Runs on its own thread, as the server call may not run on the connection or main thread.
     */
    public void authorize(final Observer<Void> observer) {
        new Thread(() -> {
            AuthorizeResult result = authorizeNow();
            if (result == AuthorizeResult.SUCCESS) {
                observer.onComplete();
            } else {
                observer.onError(new AuthorizeException(result));
            }
        }, "CmtTagAuthorizer").start();
    }

    AuthorizeResult authorizeNow() {
        byte[] challenge = readChallenge();
        if (challenge == null) {
            return AuthorizeResult.FAIL_READ_CHALLENGE;
        }
        AppServerTagAuthorizeTask task = new AppServerTagAuthorizeTask(context,
                new TagAuthorizationRequest(mac, Base64.encodeToString(challenge, Base64.NO_WRAP)));
        NetworkResultStatus status = task.makeRequest();
        TagAuthorizationResponse response = task.getResponse();
        if (status != NetworkResultStatus.SUCCESS || response == null || response.response == null) {
            CLog.w(TAG, "authorize " + mac + " failed: " + status + " code=" + task.getCode());
            return (task.getCode() >= 400 && task.getCode() < 500) ? AuthorizeResult.FAIL_SERVER_REJECTION : AuthorizeResult.FAIL_NETWORK;
        }
        if (!access.write(authCharacteristic, Base64.decode(response.response, Base64.DEFAULT), TagSynchronousAccess.WriteMode.ServerSigned)) {
            return AuthorizeResult.FAIL_WRITE_RESPONSE;
        }
        return AuthorizeResult.SUCCESS;
    }

    /**
     * Writes the server's key installation instructions to the auth characteristic; the tag then
     * uses the new session key (identified by its hash).
     */
    public boolean installSessionKey(TagSessionKey sessionKey, List<TagInstruction> instructions) {
        if (authCharacteristic == null) {
            return false;
        }
        for (TagInstruction instruction : instructions) {
            if (!access.write(authCharacteristic, Base64.decode(instruction.getData(), Base64.DEFAULT), TagSynchronousAccess.WriteMode.ServerSigned)) {
                CLog.w(TAG, "installSessionKey " + sessionKey + " failed for " + mac);
                return false;
            }
        }
        return true;
    }
}
