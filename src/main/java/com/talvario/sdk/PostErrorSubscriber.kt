/*
 * Re-emits one stored error to whatever observer subscribes, which lets PostObserver move a POST
 * failure onto the caller's scheduler; if the subscriber has been disposed, the error is only
 * logged.
 */
package com.talvario.sdk

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class PostErrorSubscriber<T>(val outer:PostObserver<*>, val error:Throwable):ObservableOnSubscribe<T> {
    @Throws(Exception::class)
    override fun subscribe(sink: ObservableEmitter<T>) {
        if (!sink.isDisposed) {
            sink.onError(error)
        } else {
            CLog.w("PassThru", "POST to [${outer.path}] discarded due to observer disposed ")
        }
    }
}
