/*
 * Passes every Observer callback straight to a delegate, except errors, which first go through a
 * OneCmtErrorConverter.
 */
package com.talvario.sdk.util

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

internal class ObserverWithErrorConverter<T>(
    private val delegate: Observer<T>,
    private val errorConverter: OneCmtErrorConverter,
) : Observer<T> {
    override fun onSubscribe(d: Disposable) = delegate.onSubscribe(d)

    override fun onNext(t: T & Any) = delegate.onNext(t)

    /**
     * The delegate sees only what toBackwardsCompatibleException returns.
     */
    override fun onError(throwable: Throwable) =
        delegate.onError(errorConverter.toBackwardsCompatibleException(throwable))

    override fun onComplete() = delegate.onComplete()
}
