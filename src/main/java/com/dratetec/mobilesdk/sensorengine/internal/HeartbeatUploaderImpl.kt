/*
 * Uploads stored heartbeat records once per initialize call and decides from the failure type or
 * HTTP status whether a failed upload is swallowed or rethrown. initialize switches to the default
 * dispatcher, loads the batch under a mutex and hands it to sendWithRetry. That method sends the
 * batch through HeartbeatSaver, then passes it to HeartbeatStore, and makes a single attempt
 * without looping.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import java.net.SocketTimeoutException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import sensorengine.NetworkErrorExtractor
import app.sensor.DispatcherProvider2
import app.sensor.HeartbeatSaver
import app.sensor.HeartbeatStore
import app.sensor.Initializer
import app.sensor.LogDispatcher
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData

class HeartbeatUploaderImpl(
    private val dispatcherProvider: DispatcherProvider2,
    private val heartbeatRepository: HeartbeatStore,
    private val heartbeatUploaderService: HeartbeatSaver,
    private val networkErrorExtractor: NetworkErrorExtractor,
) : Initializer {

    /**
     * Serializes initialize calls, so a second caller loads the batch only after the first upload
     * and its repository writes have finished.
     */
    private val uploadMutex: Mutex = Mutex()

    override suspend fun initialize()
    = withContext(dispatcherProvider.defaultDispatcher){
        uploadMutex.withLock {
            val heartbeats = heartbeatRepository.loadHeartbeats()
            if(heartbeats.isEmpty()) {
                LogDispatcher.logVerbose(
                    "No heartbeats to upload.",
                    this::class.java.simpleName,
                    emptyMap(),
                    null
                )
                // Returning from withContext here also leaves withLock, which releases the mutex.
                return@withContext
            }

            sendWithRetry(heartbeats)
        }
    }

    private suspend fun sendWithRetry(
        heartbeats: List<HeartbeatData>
    ) {
        val tag = HeartbeatUploaderImpl::class.java.simpleName
        LogDispatcher.logVerbose(
            "Uploading heartbeats.",
            tag,
            mapOf("numHeartbeats" to heartbeats.size.toString()),
            null
        )

        try {
            // The service is called first and the repository second, so if the upload throws, the
            // repository call is skipped and the catch clauses decide the outcome.
            this.heartbeatUploaderService.saveHeartbeats(heartbeats)
            this.heartbeatRepository.saveHeartbeats(heartbeats)
            return
        } catch (throwable: SocketTimeoutException) {
            // This clause must stay before the Throwable clause to be reached. A timeout is
            // logged, the method returns normally so initialize completes, and this batch is not
            // passed to the repository.
            LogDispatcher.logDebug(
                "Retryable heartbeat upload failure.",
                this::class.java.simpleName,
                heartbeatMetadata,
                throwable
            )
            return
        } catch (throwable: Throwable) {
            // The status code decides whether the failure is rethrown or the batch is treated as handled.
            when(
                this.networkErrorExtractor.extractError(
                        throwable
                    ).httpCode
            ) {
                in UploadStatusRanges.debugOnlyRange -> {
                    LogDispatcher.logDebug(
                        "Retryable heartbeat upload failure.",
                        tag,
                        heartbeatMetadata,
                        throwable
                    )
                    // The exception leaves initialize after withLock releases the mutex, and the
                    // repository is not called for this batch.
                    throw throwable
                }
                in UploadStatusRanges.retryableRange -> {
                    LogDispatcher.logWarning(
                        "Heartbeat upload failure.",
                        tag,
                        heartbeatMetadata,
                        throwable
                    )
                    // Here the failure is swallowed. The batch is passed to the repository and
                    // initialize returns normally, as it does on success.
                    heartbeatRepository.saveHeartbeats(heartbeats)
                }
                else -> {
                    LogDispatcher.logWarning(
                        "Retryable heartbeat upload failure.",
                        tag,
                        heartbeatMetadata,
                        throwable
                    )
                    // Any status outside both ranges is rethrown, so initialize fails for its
                    // caller.
                    throw throwable
                }
            }
        }
    }

    companion object {
        private val heartbeatMetadata = mapOf(
            "data_type" to "HeartbeatData"
        )
    }
}
