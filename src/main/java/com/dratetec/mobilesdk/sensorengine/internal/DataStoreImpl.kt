/*
 * Buffers persisted records in a bounded channel and writes them to the database in batches. add
 * offers each record without suspending and passes the send result to handleSendResult. run drains
 * the channel as a flow, cuts it into chunks capped by a maximum size or a timeout, and saves each
 * chunk. saveChunk groups a chunk by runtime class and runs one transaction over that grouping.
 * Records added before run starts stay buffered until it does.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import javax.inject.Provider as Supplier
import app.sensor.DataStore
import app.sensor.DataStoreConfig
import app.sensor.DispatcherProvider2
import app.sensor.LogDispatcher
import app.sensor.SharedState
import dispatch.TaskRunnable
import kotlinx.coroutines.flow.receiveAsFlow
import util.handleSendResult
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Persisted
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DataStoreImpl (
    databaseProvider: Supplier<SensorEngineDatabase>,
    private val dispatcherProvider: DispatcherProvider2
): DataStore {
    /**
     * The provider is called only on first access to this property, which saveChunk makes.
     */
    val database : SensorEngineDatabase by lazy {
        databaseProvider.get()
    }
    /**
     * Holds up to 2048 unread records; once it is full, trySend in add fails instead of
     * suspending.
     */
    private val channel = Channel<Persisted>(2048)
    override fun add(data: Persisted) {
        handleSendResult(channel.trySend(data), "DataStore")
    }

    override suspend fun run(config: DataStoreConfig) {
        withContext(dispatcherProvider.getUnconfinedDispatcher()) {
            channel.receiveAsFlow()
                .chunked(
                    size = config.chunkMaxSize,
                    timeout = config.chunkTimeoutMillis.toDuration(DurationUnit.MILLISECONDS)
                )
                .collect { chunk ->
                    try {
                        // Failures are logged per chunk, so collection continues with the next
                        // chunk.
                        saveChunk(chunk)
                    } catch (e: CancellationException) {
                        LogDispatcher.logVerbose(DataStoreImpl::class.java.simpleName, "DataStore.saveChunk cancelled", emptyMap(), null)
                    } catch (e: Throwable) {
                        LogDispatcher.logWarning(DataStoreImpl::class.java.simpleName, "DataStore.saveChunk failed", emptyMap(), e)
                    }
                }
        }
    }

    private fun saveChunk(chunk: List<Persisted>) {
        val start = System.nanoTime()
        try {
            SharedState.INSTANCE.metricDispatcher.metric("DataStore_chunkSize", chunk.size.toLong())
            val mapping = mutableMapOf<Class<*>, MutableList<Persisted>>()
            // Keeps insertion order by first appearance: a chunk of A1, B1, A2 becomes A to [A1,
            // A2], then B to [B1].
            chunk.forEach { data -> mapping.getOrPut(data.javaClass) { mutableListOf() }.add(data)  }
            database.runInTransaction(TaskRunnable(mapping, 5, this))
        }
        finally {
            // Runs in finally, so elapsed nanoseconds are recorded even when the transaction
            // throws.
            SharedState.INSTANCE.metricDispatcher.metric("DataStore_saveChunk", System.nanoTime() - start)
        }
    }
}
