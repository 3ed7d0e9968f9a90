/*
 * Builds functions that pick, from a Dispatchers set, the dispatcher where results are delivered,
 * chosen either by a flag or by the calling thread.
 */
package com.talvario.sdk.util

import android.os.HandlerThread
import android.os.Looper

import kotlinx.coroutines.CoroutineDispatcher

internal fun defaultPolicy(publishToMainThread: Boolean? = null): (Dispatchers) -> CoroutineDispatcher =
    { dispatchers ->
        when (publishToMainThread) {
            // The looper check runs when the returned function is invoked, so the invoking thread
            // decides: main thread gives main, any other thread gives io.
            null ->
                if (Looper.myLooper() == Looper.getMainLooper()) dispatchers.main
                else dispatchers.io
            true -> dispatchers.main
            false -> dispatchers.io
        }
    }

/**
 * A HandlerThread caller keeps delivery on its own looper; every other thread gets main.
 */
internal fun handlerPolicy(): (Dispatchers) -> CoroutineDispatcher = { dispatchers ->
    val thread = Thread.currentThread()
    when (thread) {
        is HandlerThread -> dispatchers.forLooper(thread.looper)
        else -> dispatchers.main
    }
}
