package com.talvario.sdk.util

import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher

/** The coroutine dispatchers the SDK runs its work on. */
interface Dispatchers {
    val default: CoroutineDispatcher
    val main: CoroutineDispatcher
    val io: CoroutineDispatcher

    /** A dispatcher running on the given looper's thread. */
    fun forLooper(looper: Looper): CoroutineDispatcher
}
