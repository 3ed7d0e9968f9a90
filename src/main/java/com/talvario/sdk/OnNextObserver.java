package com.talvario.sdk;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer whose subclasses override only the events they act on (usually onNext); the others
 * do nothing, except that an error no subclass handles is logged.
 */
public abstract class OnNextObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        CLog.e("OnNextObserver", "unhandled error", e);
    }

    @Override
    public void onComplete() {
    }
}
