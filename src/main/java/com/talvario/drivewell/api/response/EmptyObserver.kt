/*
 * Implements Observer with no-op callbacks, so a stream subscribed with it runs only for its side
 * effects.
 */
package com.talvario.drivewell.api.response

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * observer that ignores every event
 */
class EmptyObserver<T> : Observer<T> {
        /**
         * The Disposable is not kept, so the subscription cannot be cancelled through this
         * observer.
         */
        override fun onSubscribe(disposable: Disposable) {

        }

        override fun onNext(t: T & Any) {

        }

        override fun onComplete() {

        }

        override fun onError(e: Throwable) {

        }
    }
