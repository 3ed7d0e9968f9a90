/*
 * Collects named counters and timing samples from concurrent callers. On each tick of stableTicker
 * it hands one merged snapshot, stamped with the tick's timestamp, to metricsSink and then empties
 * both maps. One Mutex guards both maps, so a flush never sees a half-applied update.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.sync.Mutex
import app.sensor.FlowSource6
import app.sensor.LogDispatcher
import app.sensor.MapConverter
import app.sensor.SensorRecorderListener
import app.sensor.SuspendTaskRunner2
import app.sensor.TimedMapConsumer
import kotlinx.coroutines.sync.withLock

internal class MetricRecorderImpl(
    private val stableTicker: FlowSource6,
    private val metricsSink: TimedMapConsumer,
    private val metricAggregator: MapConverter,
) : SensorRecorderListener, SuspendTaskRunner2 {

    private val counters = mutableMapOf<String, Int>()
    private val timings = mutableMapOf<String, List<Long>>()
    private val mutex = Mutex()

    override suspend fun handleMetric(name: String, value: Long) {
        mutex.withLock {
            val currentValues = timings.getOrDefault(name, emptyList())
            // Each name keeps every sample since the last flush, in arrival order.
            val updatedValues = currentValues + value
            timings[name] = updatedValues
        }
    }

    override suspend fun increment(name: String) {
        mutex.withLock {
            val currentValue = counters.getOrDefault(name, 0)
            counters[name] = currentValue + 1
        }
    }

    override suspend fun run() {
        LogDispatcher.logError(MetricRecorderImpl::class.java.simpleName, "Collecting metrics", emptyMap(), null)
        stableTicker.getFlow().collect { stableTimestamp ->
            mutex.withLock {
                // A tick with nothing recorded sends nothing; withLock still releases the mutex on
                // this early return.
                if (counters.isEmpty() && timings.isEmpty()) return@collect

                val mergedMetrics = metricAggregator.convert(LinkedHashMap(timings))
                val mergedCounters = LinkedHashMap<String, Any>(counters)
                // Converted timing entries overwrite counters of the same name. For example,
                // counter a=2 with timings t=[5, 7] gives a=2 plus the converter's entries for t.
                mergedCounters.putAll(mergedMetrics as Map<String, Any>)

                // The tick value is cast to Long; any other type throws and ends collection.
                metricsSink.accept(
                    stableTimestamp as Long,
                    mergedCounters,
                )

                // Cleared only after accept returns, so if it throws, the recorded values stay.
                counters.clear()
                timings.clear()
            }
        }
    }
}
