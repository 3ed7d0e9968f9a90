package com.talvario.sdk.internal.tuplewriter

import com.talvario.sdk.internal.engine.FilterEngineInterface
import com.talvario.sdk.internal.onecmt.SensorEngineExt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A TupleSink implementation that switches between a memory cache and the filter engine based on the SensorEngine's enabled state.
 * When the SDK is enabled, it forwards the data to the filter engine.
 * When the SDK is disabled, it stores the data in a memory cache until the FilterEngine can accept it again.
 */
internal class SwitchingTupleSink(
    private val sensorEngineExt: SensorEngineExt,
    private val filterEngine: FilterEngineInterface
) : TupleSink {
    private val lock = Object()
    private val memCache = MemCacheTupleSink()
    /**
     * Starts on the cache, so data pushed before the first enabled value arrives is buffered
     * rather than lost.
     */
    private var currentSink: TupleSink = memCache

    override fun pushJSON(name: String, entity: String) {
        // The lock keeps a push from running against a sink that is being switched mid-drain.
        synchronized(lock) {
            return currentSink.pushJSON(name, entity)
        }
    }

    override fun pushJSONListEntry(name: String, entry: String) {
        synchronized(lock) {
            return currentSink.pushJSONListEntry(name, entry)
        }
    }

    override fun pushLocationAsJSON(location: String, gps: Boolean) {
        synchronized(lock) {
            return currentSink.pushLocationAsJSON(location, gps)
        }
    }

    /**
     * Collects the [SensorEngineExt.enabled] state and (re-)directs the incoming data to the memory cache (if false) or the FilterEngine (if true).
     */
    fun runIn(scope: CoroutineScope) {
        // Each emitted enabled value triggers a switch; the collection runs until the given scope
        // is cancelled.
        sensorEngineExt.enabled
            .onEach { switchSink(it) }
            .launchIn(scope)
    }

    private fun switchSink(enabled: Boolean) {
        synchronized(lock) {
            // Draining and switching happen under one lock, so no record can reach the filter
            // engine ahead of older cached ones.
            if (enabled) {
                // A new wrapper is created on each enable; an enabled value repeated while already
                // enabled drains an empty cache.
                val sink = FilterEngineTupleSink(filterEngine)
                // we need to drain the memcache to the filter engine
                memCache.drainTo(sink)
                // then switch to the filter engine
                currentSink = sink
            } else {
                // we need to switch to the memcache and keep on storing the incoming data there
                currentSink = memCache
            }
        }
    }
}
