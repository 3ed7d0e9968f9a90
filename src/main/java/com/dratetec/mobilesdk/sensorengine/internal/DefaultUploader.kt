/*
 * Runs table uploads for the current session and allows only one upload at a time. Both public
 * entry points go through tryRun, which takes the mutex without waiting, looks up the session and
 * passes it to the upload block. A call made while another upload holds the lock only logs and
 * returns. Each block runs UploadTablesContinuation on the default dispatcher with the session's
 * device and user ids. The full upload does table set A, then a flush, then table set B.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ChunkReader
import app.sensor.DataRangeLoader
import app.sensor.DataUploader
import app.sensor.DeviceInfoSource
import app.sensor.DispatcherProvider2
import app.sensor.TableSets
import app.sensor.FlushAction
import app.sensor.LogDispatcher
import app.sensor.SessionUploader
import app.sensor.UploadChunkFactory2
import app.sensor.UploadProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import sensorengine.IdResponse

/**
 * Default implementation of [DataUploader] that ensures one upload process at a time.
 */
class DefaultUploader(
    internal val tablingProcessor: SessionUploader,
    internal val databaseReadProcessor: DataRangeLoader,
    internal val uploadChunkProcessor: UploadChunkFactory2,
    internal val packingProcessor: ChunkReader,
    internal val uploadProcessor: UploadProcessor,
    private val sessionProvider: DeviceInfoSource,
    private val uploaderClientEventCreator: FlushAction,
    private val dispatcherProvider: DispatcherProvider2,
) : DataUploader {

    /**
     * Held for the whole of one upload; because it is taken with tryLock, callers never queue
     * behind it and are turned away instead.
     */
    private val mutex: Mutex = Mutex()

    override suspend fun uploadAllTables() {
        // The steps run in order: if set A throws, the flush and set B are skipped, and the
        // exception leaves through tryRun after the lock is freed.
        tryRun { currentSession ->
            // upload set A
            withContext(
                dispatcherProvider.defaultDispatcher,
                UploadTablesContinuation(
                    TableSets.tableSetA, currentSession.deviceId, currentSession.userId, this@DefaultUploader
                ) as suspend CoroutineScope.() -> Unit,
            )

            // Runs only after set A has finished and before set B starts.
            uploaderClientEventCreator.flush()

            // upload set B
            withContext(
                dispatcherProvider.defaultDispatcher,
                UploadTablesContinuation(
                    TableSets.tableSetB, currentSession.deviceId, currentSession.userId, this@DefaultUploader
                ) as suspend CoroutineScope.() -> Unit,
            )
            LogDispatcher.logVerbose(
                this@DefaultUploader.javaClass.simpleName,
                "Upload success",
                emptyMap(),
                null,
            )
        }
    }

    /**
     * The operation runs only when a session exists, and it receives that session. Once the lock
     * is taken, it is released on every path, including when the operation throws.
     */
    private suspend fun tryRun(operation: suspend (IdResponse) -> Unit) {
        if (mutex.tryLock()) {
            try {
                val currentSession = sessionProvider.getDataSource()
                if (currentSession != null) {
                    operation(currentSession)
                } else {
                    LogDispatcher.logWarning(
                        this@DefaultUploader.javaClass.simpleName,
                        "Tried to upload without existing session",
                        emptyMap(),
                        null,
                    )
                }
            } finally {
                // In a cancelled coroutine, a plain withContext would throw before unlock ran.
                // That would leave the mutex held and turn away every later upload.
                withContext(NonCancellable) {
                    mutex.unlock()
                }
            }
        } else {
            LogDispatcher.logDebug(
                DefaultUploader::class.java.simpleName,
                "Uploader already running",
                emptyMap(),
                null,
            )
        }
    }

    /**
     * Uploads only the given table names, under the same lock and session rules as uploadAllTables
     * but with no flush step.
     */
    override suspend fun uploadTables(tables: Array<String>) {
        tryRun { currentSession ->
            // upload
            withContext(
                dispatcherProvider.defaultDispatcher,
                UploadTablesContinuation(
                    tables, currentSession.deviceId, currentSession.userId, this@DefaultUploader
                ) as suspend CoroutineScope.() -> Unit,
            )

            LogDispatcher.logVerbose(
                this@DefaultUploader.javaClass.simpleName,
                "Upload success",
                emptyMap(),
                null,
            )
        }
    }
}
