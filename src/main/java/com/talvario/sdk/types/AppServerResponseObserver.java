package com.talvario.sdk.types;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands an app server call's events on to the observer it wraps; subclasses act on a reply or an
 * error before passing it on.
 */
public class AppServerResponseObserver<T> implements Observer<T> {
    private final Observer<T> observer;

    public AppServerResponseObserver(Observer<T> observer) {
        this.observer = observer;
    }

    @Override
    public void onSubscribe(Disposable d) {
        observer.onSubscribe(d);
    }

    @Override
    public void onNext(T response) {
        observer.onNext(response);
    }

    @Override
    public void onError(Throwable e) {
        observer.onError(e);
    }

    @Override
    public void onComplete() {
        observer.onComplete();
    }
}
