package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Runs the supplied suspending block.
 */
internal class ParallelTaskRunner(private val block: suspend () -> Unit) {

    /**
     * Runs the block in the caller's coroutine and adds no concurrency of its own.
     */
    suspend fun run() {
        block()
    }
}
