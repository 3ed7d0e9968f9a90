/*
 * Wraps an RxJava Observer so onNext, onError and onComplete run on a chosen dispatcher,
 * suspending the caller until the delegate returns.
 */
package com.talvario.sdk.util

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class DispatchedObserver<T>(
    private val delegate: Observer<T>,
    private val dispatcher: CoroutineDispatcher,
) {

    suspend fun onError(throwable: Throwable) = withContext(dispatcher) { delegate.onError(throwable) }

    suspend fun onNext(t: T & Any) = withContext(dispatcher) { delegate.onNext(t) }

    suspend fun onComplete() = withContext(dispatcher) { delegate.onComplete() }

    /**
     * Not switched to the dispatcher, so it runs on the caller's thread.
     */
    fun onSubscribe(d: Disposable) = delegate.onSubscribe(d)
}
