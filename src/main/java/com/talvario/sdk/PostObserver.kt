/*
 * Links the serialization Observable built in PassThruRequester.post to the caller's typed
 * subscriber. Each body string starts a PostRequestSubscriber on io. Its raw responses go through
 * the requester's parsing observer, which delivers them on observeOn. A serialization error goes
 * instead through PostErrorSubscriber to the same subscriber.
 */
package com.talvario.sdk

import com.talvario.sdk.types.AppServerResponse
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type

// Receives the serialized POST body, runs the request and hands the parsed response to the subscriber
internal class PostObserver<T : AppServerResponse> internal constructor(
    val requester:PassThruRequester,
    val path: String,
    val queryParams: Map<String, String>?,
    val headers: Map<String, String>?,
    val responseType: Type?,
    val gson: Gson?,
    val subscriber: Observer<T>,
    val observeOn: Scheduler
) : Observer<String> {

    override fun onSubscribe(d: Disposable) {
        CLog.d("PassThru", "POST onSubscribe")
    }

    /**
     * Completion of the serialization stage is not passed on; the subscriber's completion comes
     * from the parsing observer after each reply.
     */
    override fun onComplete() {
        CLog.d("PassThru", "POST onComplete")
    }

    override fun onError(e: Throwable) {
        CLog.d("PassThru", "POST onError ${e.message}")
        // errors are delivered to the subscriber on the scheduler it asked for
        Observable.create(PostErrorSubscriber<T>(this, e))
            .subscribeOn(Schedulers.io())
            .observeOn(observeOn)
            .subscribe(subscriber)
    }

    /**
     * The request runs, and its raw replies are observed, on io; only the parsed result moves to
     * observeOn.
     */
    override fun onNext(s: String) {
        CLog.d("PassThru", "POST onNext [$path] body=[$s]")
        Observable.create(PostRequestSubscriber(this, s))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(requester.createParsingObserver(path, responseType, gson, subscriber, observeOn))
    }
}
