/*
 * Runs work handed to onResult as lazily started coroutines, and lets a caller wait for all of it
 * and then see the first failure. A supervisor job keeps one failing coroutine from cancelling the
 * others. A custom exception handler records each failure instead of passing it on.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import app.sensor.ResultListener

class DelayErrorScope(
    coroutineContext: CoroutineContext
) : ResultListener {
    // Failures of launched jobs are collected here and rethrown once all jobs have finished
    private val errors = mutableListOf<Throwable>()
    private val scope = CoroutineScope(
        coroutineContext + kotlinx.coroutines.SupervisorJob() + object : AbstractCoroutineContextElement(
            CoroutineExceptionHandler
        ), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // Coroutines may fail on different threads, so writes to the error list are
                // synchronized.
                synchronized(errors) {
                    errors.add(exception)
                }
            }
        }
    )
    private val jobs = mutableListOf<Job>()

    override fun onResult(result: UploadRangeContinuation) {
        // Jobs start lazily, so no work runs until joinAndRethrow; joining a lazy job starts it.
        jobs.add(scope.launch(start = CoroutineStart.LAZY) { result() })
    }

    suspend fun joinAndRethrow() {
        jobs.joinAll()
        // Only the first recorded error is thrown and the rest are dropped, so with no failures
        // this returns normally.
        errors.firstOrNull()?.let { throw it }
    }
}
