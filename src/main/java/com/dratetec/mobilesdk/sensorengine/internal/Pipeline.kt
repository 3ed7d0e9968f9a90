/*
 * Builds a single output flow once, at construction. It merges every collector's flow and then
 * passes the result through the processors in order. Running the pipeline only drains that flow.
 * Each collector failure is logged and contained, so the other collectors keep feeding the merged
 * stream.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.collect
import app.sensor.BaseConfiguration
import app.sensor.LogDispatcher
import app.sensor.RecordingState

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.merge

/**
 * Container class that manages a collection of [BaseCollector]s. Allows for running all of them with
 * [run].
 */
internal class Pipeline(
    private val name: String,
    val collectors: Set<BaseCollector<*>>,
    val processors: List<BaseProcessor<*>>
) {

    val output: Flow<BaseData>

    init {
        // Merged flows are collected concurrently. A collector whose flow throws is logged by
        // catch, and its flow just ends without emitting.
        var chain: Flow<BaseData> = collectors.map { collector: BaseCollector<*> ->
            try {
                collector.getData().catch { cause -> LogDispatcher.instance.logWarning(this::class.java.simpleName, "Collector failure", HashMap<String,String>().apply {
                    put("collector", collector::class.java.simpleName)
                }, cause) }
            } catch (e: Throwable) {
                LogDispatcher.instance.logWarning(this::class.java.simpleName, "Collector failure", HashMap<String,String>().apply {
                    put("collector", collector::class.java.simpleName)
                }, e)
                emptyFlow()
            }
        }.merge()

        // Each processor wraps the chain built so far. For processors [A, B], output is
        // B(A(merged)), so A sees the raw data first.
        for (proc in processors) {
            chain = proc.transformFlow()(chain)
        }

        this.output = chain

    }

    /**
     * Start all the [BaseCollector] classes stored in [Pipeline].
     */
    suspend fun run() {
        LogDispatcher.instance.logError(
            this::class.java.simpleName,
            "$name pipeline start"
        )
        try {
            // Collects with no action, so this suspends until every merged flow completes or the
            // coroutine is cancelled.
            output.collect()
        } finally {
            // Runs in finally, so the stop entry is logged on normal completion, on failure and on
            // cancellation alike.
            LogDispatcher.instance.logError(
                this::class.java.simpleName,
                "$name pipeline stop"
            )
        }
    }
}
