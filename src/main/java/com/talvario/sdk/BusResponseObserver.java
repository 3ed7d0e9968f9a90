package com.talvario.sdk;

import android.os.Handler;
import android.os.Looper;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppServerResponse;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.types.QueuedNetworkCallback;

/**
 * Hands a server reply to the bus and to the caller's callback; on an error the given empty reply
 * goes instead, carrying the HTTP code and the server's error.
 */
public class BusResponseObserver<T extends AppServerResponse> extends OnNextObserver<T> {
    private final String tag;
    private final T errorResponse;
    private final QueuedNetworkCallback<T> callback;

    public BusResponseObserver(String tag, T errorResponse, QueuedNetworkCallback<T> callback) {
        this.tag = tag;
        this.errorResponse = errorResponse;
        this.callback = callback;
    }

    @Override
    public void onNext(T response) {
        response.isSuccess = true;
        if (response.httpCode == 0) {
            response.httpCode = 200;
        }
        deliver(response);
    }

    @Override
    public void onError(Throwable e) {
        CLog.w(tag, "onError " + e);
        errorResponse.isSuccess = false;
        errorResponse.httpCode = e instanceof NetworkException ? ((NetworkException) e).httpCode : AppServerAsyncTask.NETWORK_ERROR;
        if (e instanceof AppServerResponseException) {
            errorResponse.errorResult = (AppServerResponseException) e;
        }
        deliver(errorResponse);
    }

    private void deliver(final T response) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> deliver(response));
            return;
        }
        BusProvider.getInstance().post(response);
        if (callback != null) {
            callback.post(response);
        }
    }
}
