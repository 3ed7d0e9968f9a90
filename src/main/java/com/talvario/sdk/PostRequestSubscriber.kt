/*
 * Runs the POST for one serialized body when subscribed, and emits the server's response string
 * through executeRequest. If the request fails, the exception becomes onError, unless the
 * downstream observer has already been disposed, in which case it is only logged.
 */
package com.talvario.sdk

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class PostRequestSubscriber(private val outer: PostObserver<*>, private val body: String) : ObservableOnSubscribe<String> {
    @Throws(Exception::class)
    override fun subscribe(sink: ObservableEmitter<String>) {
        try {
            CLog.d("PassThru", "POST onNext [${outer.path}], starting request")
            outer.requester.executeRequest(PassThruRequester.REQUEST_METHOD.POST,
                sink, outer.path, outer.queryParams, outer.headers, body)
        } catch (e: Exception) {
            if (!sink.isDisposed) {
                sink.onError(e)
            } else {
                CLog.w("PassThru", "POST but no active subscriber")
            }
        }
    }
}
