/*
 * Runs low-priority suspend blocks as lazily started child deferreds tracked in a mutex-guarded
 * set, and runs high-priority actions under the same mutex after cancelling and joining every
 * tracked job. A low-priority caller whose job is cancelled gets a CancellationException instead
 * of a result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.sensor.JobPrioritizer
import app.sensor.LogDispatcher

class JobPrioritizerImpl : JobPrioritizer {
    private val mutex: Mutex = Mutex()
    private val lowPriorityJobs = LinkedHashSet<Job>()

    override suspend fun <R> runLowPriorityJob(block: suspend () -> R): R =
        coroutineScope {
            // Lazy: the block only starts running once the job is awaited.
            val job = async(start = CoroutineStart.LAZY) { block() }
            try {
                LogDispatcher.logVerbose(
                    this::class.java.simpleName,
                    "Launched low priority job",
                    mapOf("job" to job.toString()),
                    null,
                )
                mutex.withLock {
                    lowPriorityJobs.add(job)
                }
                // Awaiting starts the job. If it was cancelled while still registered, await
                // throws CancellationException and the block may never have run.
                job.await()
            } finally {
                // Runs on success, failure or cancellation, so the set only ever holds in-flight
                // jobs.
                mutex.withLock {
                    lowPriorityJobs.remove(job)
                }
            }
        }

    override suspend fun runHighPriorityJob(action: suspend () -> Unit) {
        mutex.withLock {
            if (lowPriorityJobs.isNotEmpty()) {
                LogDispatcher.logError(
                    JobPrioritizerImpl::class.java.simpleName,
                    "Running high priority job, " +
                            "cancelling low priority jobs",
                    mapOf("lowPriorityJobs" to lowPriorityJobs.toString()),
                    null,
                )
            }
            lowPriorityJobs.forEach { it.cancelAndJoin() }
            action()
        }
    }
}
