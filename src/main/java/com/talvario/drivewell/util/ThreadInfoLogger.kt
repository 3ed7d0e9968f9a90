/*
 * Writes an info-level log line that adds the calling thread's name and ID to a message.
 */
package com.talvario.drivewell.util

import android.util.Log

object ThreadInfoLogger {

    private val TAG: String = ThreadInfoLogger::class.java.simpleName

    fun logThreadInfo(message: String) {
        Log.i(TAG, "$message; thread name: ${Thread.currentThread().name}; thread ID: ${Thread.currentThread().id}")
    }
}
