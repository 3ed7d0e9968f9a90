/*
 * Stand-in for the bug-report library's chat sync observer (not served): hands the sync response
 * or error to the sync callback.
 */
package network.sync;

import com.instabug.chat.synchronization.SynchronizationManager$d;
import com.instabug.library.networkv2.RequestResponse;

import io.reactivex.observers.DisposableObserver;

public final class SyncResponseObserver extends DisposableObserver<RequestResponse> {
    private final SynchronizationManager$d callback;

    public SyncResponseObserver(SynchronizationManager$d callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(RequestResponse response) {
        if (response.getResponseCode() == 200) {
            callback.onSucceeded(response);
        } else {
            callback.onFailed(new Throwable("Syncing chats got error with response code:" + response.getResponseCode()));
        }
    }

    @Override
    public void onError(Throwable e) {
        callback.onFailed(e);
    }

    @Override
    public void onComplete() {
    }
}
