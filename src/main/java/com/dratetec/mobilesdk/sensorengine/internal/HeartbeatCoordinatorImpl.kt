/*
 * Collects heartbeat triggers and, for each one, builds and stores heartbeat records,
 * device-context records or both, as the current configuration's data type selects, then asks the
 * upload scheduler to flush. run() collects the trigger flow on the main dispatcher,
 * dispatchByDataType picks the branch, and the two handlers save through insert and store actions
 * on the unconfined dispatcher. Each handler catches its own failures, so one failing record
 * neither blocks the other handler nor ends the collection.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatSource.HeartbeatTrigger as Trigger
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import javax.inject.Provider as Supplier
import kotlinx.coroutines.withContext
import app.sensor.CurrentConfigProvider
import app.sensor.DeviceContextReader
import app.sensor.DispatcherProvider2
import app.sensor.Flushable
import app.sensor.HeartbeatSource
import app.sensor.LogDispatcher
import app.sensor.RateScaler
import app.sensor.SensorSession
import app.sensor.SuspendTask2

class HeartbeatCoordinatorImpl(
    val heartbeatTriggerSource: HeartbeatTriggerSourceImpl,
    private val dispatcherProvider: DispatcherProvider2,
    private val recordingManager: SensorSession,
    private val heartbeatUploadScheduler: Flushable,
    private val currentConfigProvider: CurrentConfigProvider,
    private val heartbeatDataProvider: HeartbeatSource,
    private val deviceContextProvider: DeviceContextReader,
    databaseGetter: Supplier<SensorEngineDatabase>,
    internal val encoder: RateScaler
) : SuspendTask2 {

    /**
     * The supplier is not called until db is first read, and lazy then caches that one database
     * instance for this coordinator.
     */
    internal val db: Lazy<SensorEngineDatabase> = lazy { databaseGetter.get() }
    private val collectionEnabled = true

    /**
     * Per the current configuration, handle the trigger.
     */
    private suspend fun dispatchByDataType(trigger: Trigger) {
        // The config is fetched on every trigger instead of being kept in a field, so each trigger
        // follows whatever data type the provider reports at that moment.
        val config = currentConfigProvider.config

        // The flush after this when runs for every data type, even when a handler failed, because
        // both handlers log their errors and return normally.
        when (config.dataType) {
            DataType.HEARTBEAT_AND_DEVICE_CONTEXT -> {
                LogDispatcher.logVerbose(
                    this::class.java.simpleName,
                    "Handling both DeviceContextData and HeartbeatData.",
                    emptyMap(),
                    null
                )
                // Heartbeat data is handled before device context, and since each handler catches
                // Throwable itself, a failed heartbeat still lets the device context be stored.
                handleHeartbeatData(trigger)
                handleDeviceContextData(trigger)
            }
            DataType.HEARTBEAT_ONLY -> {
                LogDispatcher.logVerbose(
                    this::class.java.simpleName,
                    "Handling only HeartbeatData.",
                    emptyMap(),
                    null
                )
                handleHeartbeatData(trigger)
            }
            DataType.DEVICE_CONTEXT_ONLY -> {
                LogDispatcher.logVerbose(
                    this::class.java.simpleName,
                    "Handling only DeviceContextData.",
                    emptyMap(),
                    null
                )
                handleDeviceContextData(trigger)
            }
        }

        // After the heartbeat/device context data is handled, notify the upload scheduler
        heartbeatUploadScheduler.flush()
    }

    /**
     * Create a DeviceContext entity and store it.
     */
    private suspend fun handleDeviceContextData(trigger: Trigger) {
        try {
            val context = deviceContextProvider.read(trigger.reason)
            // A missing snapshot is stored as the literal "UNKNOWN" here, whereas
            // handleHeartbeatData passes null straight to createHeartbeat.
            val trackingState = recordingManager.getSnapshot()?.stateName ?: "UNKNOWN"
            context.trackingState = trackingState

            // withContext returns only after its block finishes, so the flush in
            // dispatchByDataType comes after this insert call returns.
            withContext(dispatcherProvider.getUnconfinedDispatcher()) {
                HeartbeatInsertAction(context, this@HeartbeatCoordinatorImpl)(this)
            }
        } catch (e: Throwable) {
            // Because Throwable is caught, a CancellationException raised while reading or storing
            // is also logged here as a warning rather than passed to the caller.
            LogDispatcher.logWarning(
                this::class.java.simpleName,
                "Error in create/store device context.",
                emptyMap(),
                e
            )
        }
    }

    /**
     * Create a heartbeat entity and store it.
     */
    private suspend fun handleHeartbeatData(trigger: Trigger) {
        try {
            val entity = heartbeatDataProvider.createHeartbeat(
                trigger.reason,
                recordingManager.getSnapshot()?.stateName
            )

            withContext(dispatcherProvider.getUnconfinedDispatcher()) {
                HeartbeatStoreAction(this, this@HeartbeatCoordinatorImpl, entity).run()
            }
        } catch (e: Throwable) {
            LogDispatcher.logWarning(
                this::class.java.simpleName,
                "Error in create/store heartbeat.",
                emptyMap(),
                e
            )
        }
    }

    /**
     * Triggers are handled one at a time: collect waits for each dispatchByDataType, flush
     * included, before taking the next, and run returns only when the trigger flow completes.
     */
    override suspend fun run() = withContext(dispatcherProvider.getMainDispatcher()) {
        heartbeatTriggerSource.heartbeatFlow().collect { trigger ->
            if (collectionEnabled) {
                dispatchByDataType(trigger)
            } else {
                LogDispatcher.logVerbose(
                    this::class.java.simpleName,
                    "Heartbeat collection is off, not creating heartbeat",
                    emptyMap(),
                    null
                )
            }
        }
    }
}
