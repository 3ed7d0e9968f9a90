/*
 * Backs the Dispatchers abstraction with the standard kotlinx coroutine dispatchers, plus a
 * Handler-based dispatcher for any Looper.
 */
package com.talvario.sdk.util

import android.os.Handler
import android.os.Looper

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

internal class DispatchersImpl : Dispatchers {
    /**
     * Each call creates a new Handler and a new dispatcher.
     */
    override fun forLooper(looper: Looper): CoroutineDispatcher =
        Handler(looper).asCoroutineDispatcher()

    override val default: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default

    override val main: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main

    override val io: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
}
