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

class HeartbeatUploaderImpl(
    private val dispatcherProvider: DispatcherProvider2,
    private val heartbeatRepository: HeartbeatStore,
    private val heartbeatUploaderService: HeartbeatSaver,
    private val networkErrorExtractor: NetworkErrorExtractor,
) : Initializer {

    /**
     * Serializes uploads so two concurrent calls never load and send the same stored batch at the
     * same time.
     */
    private val uploadMutex: Mutex = Mutex()

    override suspend fun upload()
    = withContext(dispatcherProvider.defaultDispatcher){
        uploadMutex.withLock {
            val heartbeats = heartbeatRepository.loadHeartbeats()
            if(heartbeats.isEmpty()) {
                LogDispatcher.logVerbose(
                    message = "No heartbeats to upload.",
                    tag = this::class.java.simpleName,
                    metadata = emptyMap(),
                    throwable = null
                )
                // Returns from withContext, so an empty store sends nothing and calls no service.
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
            message = "Uploading heartbeats.",
            tag = tag,
            metadata = mapOf("numHeartbeats" to heartbeats.size.toString()),
            throwable = null
        )

        try {
            // The store is written only after the service call returns, so a failed send never
            // reaches this save.
            this.heartbeatUploaderService.saveHeartbeats(heartbeats)
            this.heartbeatRepository.saveHeartbeats(heartbeats)
            return
        } catch (throwable: SocketTimeoutException) {
            LogDispatcher.logDebug(
                message = "Retryable heartbeat upload failure.",
                tag = this::class.java.simpleName,
                throwable = throwable,
                metadata = heartbeatMetadata
            )
            return
        } catch (throwable: Throwable) {
            // The status code decides whether the failure is rethrown or the batch is treated as handled.
            when(
                this.networkErrorExtractor.extract(
                        throwable
                    ).statusCode
            ) {
                in Constraints.ConstraintsBuilder.nonRetryableRange -> {
                    // Status codes in the non-retryable range are rethrown to the caller after
                    // logging.
                    LogDispatcher.logDebug(
                        message = "Retryable heartbeat upload failure.",
                        tag = tag,
                        throwable = throwable,
                        metadata = heartbeatMetadata
                    )
                    throw throwable
                }
                in Constraints.ConstraintsBuilder.retryableRange -> {
                    LogDispatcher.logWarning(
                        message = "Heartbeat upload failure.",
                        tag = tag,
                        throwable = throwable,
                        metadata = heartbeatMetadata
                    )
                    // Status codes in the retryable range are saved to the store like a success
                    // and not rethrown.
                    heartbeatRepository.saveHeartbeats(heartbeats)
                }
                else -> {
                    // Any status outside both ranges is rethrown.
                    LogDispatcher.logWarning(
                        message = "Retryable heartbeat upload failure.",
                        tag = tag,
                        throwable = throwable,
                        metadata = heartbeatMetadata
                    )
                    throw throwable
                }
            }
        }
    }

    companion object {
        /**
         * Shared by every failure log; it carries the data type only, not the batch size.
         */
        private val heartbeatMetadata = mapOf(
            "data_type" to "HeartbeatData"
        )
    }
}
