/*
 * Bridges coroutine work to RxJava observers. hook wraps an observer so a side effect runs on
 * every item. Each observe overload starts a lazy job on dispatchers.default that either runs a
 * suspend block once or collects a flow. Results go through a DispatchedObserver whose dispatcher
 * is chosen by dispatchPolicy. Failures are turned into onError, and disposing cancels the job.
 */
package com.talvario.sdk.util

import io.reactivex.Observer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

// Wraps an observer so that each item is passed to doOnNext before it is forwarded.
internal fun <T> hook(
    observer: Observer<T>,
    doOnNext: (T) -> Unit
): Observer<T> = object : Observer<T> by observer {
    // Only onNext is overridden; the other callbacks reach the wrapped observer through
    // delegation. A throw from doOnNext stops that item from being forwarded.
    override fun onNext(t: T & Any) {
        doOnNext(t)
        observer.onNext(t)
    }
}

internal fun <T : Any> observe(
    scope: kotlinx.coroutines.CoroutineScope,
    observer: Observer<T>,
    dispatchers: Dispatchers,
    dispatchPolicy: (Dispatchers) -> kotlinx.coroutines.CoroutineDispatcher,
    block: suspend kotlinx.coroutines.CoroutineScope.() -> T
) {
    val dispatchedObserver = DispatchedObserver(observer, dispatchPolicy(dispatchers))
    // onError is called from a new coroutine launched on scope rather than from inside the failed
    // child.
    val exceptionHandler = kotlinx.coroutines.CoroutineExceptionHandler { _, error ->
        scope.launch { dispatchedObserver.onError(error) }
    }
    // LAZY start lets the observer receive its Disposable before any onNext. Work begins only at
    // job.start().
    val job = scope.launch(dispatchers.default, start = kotlinx.coroutines.CoroutineStart.LAZY) {
        // The handler only takes effect on a child of a supervisor scope
        supervisorScope {
            launch(exceptionHandler) {
                val result = block()
                dispatchedObserver.onNext(result)
                dispatchedObserver.onComplete()
            }
        }
    }
    dispatchedObserver.onSubscribe(object : io.reactivex.disposables.Disposable {
        override fun dispose() {
            // Cancelling the job also cancels the supervisor's child, so block and any pending
            // onNext are abandoned.
            job.cancel()
        }

        override fun isDisposed(): Boolean {
            return job.isCancelled
        }
    })
    job.start()
}

internal fun <T : Any> observe(
    scope: kotlinx.coroutines.CoroutineScope,
    observer: Observer<T>,
    dispatchers: Dispatchers,
    dispatchPolicy: (Dispatchers) -> kotlinx.coroutines.CoroutineDispatcher,
    flow: Flow<T>
) {
    val dispatchedObserver = DispatchedObserver(observer, dispatchPolicy(dispatchers))
    val exceptionHandler = kotlinx.coroutines.CoroutineExceptionHandler { _, error ->
        scope.launch { dispatchedObserver.onError(error) }
    }
    val job = scope.launch(dispatchers.default, start = kotlinx.coroutines.CoroutineStart.LAZY) {
        // The handler only takes effect on a child of a supervisor scope
        supervisorScope {
            launch(exceptionHandler) {
                // Each item is forwarded as it arrives. onComplete follows only if collect returns
                // normally.
                flow.collect { data ->
                    dispatchedObserver.onNext(data)
                }
                dispatchedObserver.onComplete()
            }
        }
    }
    // Unlike the block overload, the Disposable is handed to the raw observer rather than through
    // dispatchedObserver.
    observer.onSubscribe(object : io.reactivex.disposables.Disposable {
        override fun dispose() {
            job.cancel()
        }

        override fun isDisposed(): Boolean {
            return job.isCancelled
        }
    })
    job.start()
}
