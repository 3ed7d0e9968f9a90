/*
 * Coordinates the sensor engine. It hands out the injected managers through the SensorStore
 * getters, and run() drives one set of long-lived workers. enableSensorEngine switches a second
 * set of workers on or off. The on/off state lives in launchedJob, which only changes while the
 * mutex is held. Enabling launches every worker as a child of one job on the injected scope and
 * stops the daily heartbeat and tick purge schedulers. Disabling does the reverse: it starts those
 * schedulers, stops the upload schedulers, cancels and joins the job, and switches the filter
 * engine off.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.sync.Mutex
import sensorengine.CrashManager
import sensorengine.FilterEngineManager
import sensorengine.HardBrakeDetector as HardBrakeDetector2
import sensorengine.ManualStateManager
import sensorengine.PermissionsManager
import sensorengine.RecordingManager
import sensorengine.SdkConfiguration
import sensorengine.SensorPlayback
import sensorengine.SensorRecorder
import sensorengine.TickFileUploadManager
import app.sensor.CollectorLifecycle
import app.sensor.CollectorSetReporter
import app.sensor.ControlCallbacks
import app.sensor.CoroutineResultSource
import app.sensor.CurrentConfigProvider
import app.sensor.DataReceiver
import app.sensor.DataStore
import app.sensor.DataStoreConfig
import app.sensor.DrivingStateController
import app.sensor.Flushable
import app.sensor.Flusher
import app.sensor.WakeupGeofencePlanner
import app.sensor.LifecycleCallbacks
import app.sensor.LogDispatcher
import app.sensor.ReadySuspender
import app.sensor.SensorPlaybackRunner
import app.sensor.SensorRecorderRunner
import app.sensor.SensorStore
import app.sensor.SessionFactory3
import app.sensor.StateChangeListener
import app.sensor.StateSource
import app.sensor.StopAction
import app.sensor.SuspendAction
import app.sensor.SuspendAction2
import app.sensor.SuspendAction3
import app.sensor.SuspendAction5
import app.sensor.SuspendAction6
import app.sensor.SuspendRunnable
import app.sensor.SuspendTask
import app.sensor.SuspendTask2
import app.sensor.SuspendTask3
import app.sensor.SuspendTaskRunner
import app.sensor.SuspendTaskRunner2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Each collaborator is passed in once and kept for the life of the engine; this class only decides
 * when their work starts and stops.
 */
internal class TrueMotionInternalEngine(
    private val currentConfigProvider: CurrentConfigProvider,
    private val filterEngineEnabler: StateChangeListener,
    private val recordingStateManager: StateSource,
    private val foregroundServiceController: SuspendTask3,
    private val wakeupGeofencePlanter: WakeupGeofencePlanner,
    private val wakeupActivityManager: SuspendRunnable,
    private val wakeupBluetoothConnectivityManager: ReadySuspender,
    private val crashManager: CrashManager,
    private val permissionsManager: PermissionsManager,
    private val recordingManager: RecordingManager,
    private val sensorPlayback: SensorPlayback,
    private val sensorRecorder: SensorRecorder,
    private val filterEngineManager: FilterEngineManager,
    private val tickFileUploadManager: TickFileUploadManager,
    private val hardBrakeDetector: HardBrakeDetector2,
    private val manualStateManager: ManualStateManager,
    private val dailyHeartbeatScheduler: LifecycleCallbacks,
    private val shutdownActions: CoroutineResultSource,
    private val uploaderScheduler: SuspendTaskRunner,
    private val heartbeatUploadScheduler: Flushable,
    private val tickUploadScheduler: CollectorLifecycle,
    private val wakeLockController: Flusher,
    private val collectOnlyDataHandler: SuspendAction2,
    private val sensorRecorderRunner: SensorRecorderRunner,
    private val sensorPlaybackRunner: SensorPlaybackRunner,
    private val pipelineAssembly: DataReceiver,
    private val stateDataInserter: SuspendAction6,
    private val heartbeatCoordinator: SuspendTask2,
    private val drivingStateController: DrivingStateController,
    private val scope: CoroutineScope,
    private val logoutDataReset: SuspendAction5,
    private val tickPurgeScheduler: ControlCallbacks,
    private val sdkConfiguration: SdkConfiguration,
    private val filterEngineConfigurator: SessionFactory3,
    private val filterEngineConfigApplier: SuspendAction3,
    private val sensorFlowConfigApplier: SuspendTask,
    private val collectorSetReporter: CollectorSetReporter,
    private val modelDownloadScheduler: SuspendAction,
    private val debugStateReporter: StopAction,
    private val metricCollection: SuspendTaskRunner2,
    private val dataStore: DataStore
) : SensorStore {
    // These getters return the injected instances as they are, so callers share the same objects
    // the engine holds.
    override fun getCrashManager(): CrashManager = crashManager
    override fun getPermissionsManager(): PermissionsManager = permissionsManager
    override fun getRecordingManager(): RecordingManager = recordingManager
    override fun getSensorPlayback(): SensorPlayback = sensorPlayback
    override fun getSensorRecorder(): SensorRecorder = sensorRecorder
    override fun getFilterEngineManager(): FilterEngineManager = filterEngineManager
    override fun getTickFileUploadManager(): TickFileUploadManager = tickFileUploadManager
    override fun getHardBrakeDetector(): HardBrakeDetector2 = hardBrakeDetector
    override fun getManualStateManager(): ManualStateManager = manualStateManager
    // Job holding all sensor engine workers while the engine is enabled
    private var launchedJob: Job? = null
    // Guards the check and the update of launchedJob, so two overlapping enable or disable calls
    // cannot both see a null job and launch two sets of workers.
    private val mutex = Mutex()

    // coroutineScope suspends until all six children finish. If one throws, the others are
    // cancelled and the exception is rethrown to the caller. These workers are separate from the
    // ones enableSensorEngine starts and are not affected by disabling.
    override suspend fun run() {
        coroutineScope {
            launch { sensorRecorderRunner.run() }
            launch { sensorPlaybackRunner.run() }
            launch { logoutDataReset.run() }
            launch { debugStateReporter.stop() }
            launch { metricCollection.run() }
            launch { collectorSetReporter.run() }
        }
    }

    // Both configs are read before the lock is taken. first() suspends until the config updates
    // flow emits a value, so a call can wait here without blocking other callers that already hold
    // the lock.
    override suspend fun enableSensorEngine(enabled: Boolean) {
        val config = currentConfigProvider.config
        val filterEngineConfig = filterEngineConfigurator.create(config, sdkConfiguration.getConfigUpdates().first())

        mutex.withLock {
            // Every call is logged with the requested value, including calls that end up doing
            // nothing.
            LogDispatcher.logError(
                this@TrueMotionInternalEngine::class.java.simpleName,
                "enableSensorEngine called",
                mapOf(
                    "value" to enabled.toString()
                )
            )

            // These locals shadow the fields of the same name and hold the same references.
            val dailyHeartbeatScheduler: LifecycleCallbacks = dailyHeartbeatScheduler
            val tickPurgeScheduler: ControlCallbacks = tickPurgeScheduler

            // The disable branch runs even when no job exists. Calling disable twice repeats the
            // scheduler calls, and the safe call skips cancelAndJoin when the job is already null.
            if (!enabled) {
                tickPurgeScheduler.start()
                dailyHeartbeatScheduler.start()
                uploaderScheduler.stop()
                heartbeatUploadScheduler.flushPending()
                tickUploadScheduler.stop()
                // Disabling cancels every worker launched on enable and waits for them to finish
                // before clearing the job, so a later enable cannot start new workers while the
                // old ones still run.
                launchedJob?.cancelAndJoin()
                // Resetting to null is what lets the next enable(true) get past the launchedJob ==
                // null check.
                launchedJob = null
                filterEngineEnabler.onStateChanged(false, filterEngineConfig)
            } else if (launchedJob == null) {
                // A second enable(true) while a job is held skips this branch entirely, so workers
                // are never launched twice. Only the log line and the config reads happen.
                val mode = config.pipelineConfig
                // The filter engine is only active in dual or unified mode
                val filterEngineEnabled: Boolean = mode == PipelineConfig.DUAL || mode == PipelineConfig.UNIFIED
                // The filter engine is told its state before any worker starts, so the workers
                // begin with the engine already on or off.
                filterEngineEnabler.onStateChanged(filterEngineEnabled, filterEngineConfig)

                // The workers are launched on the injected scope rather than the caller's, so they
                // keep running after this call returns. Cancelling this one parent job stops all
                // sixteen children at once.
                launchedJob = scope.launch {
                    launch { dataStore.run(DataStoreConfig(0)) }
                    launch { filterEngineConfigApplier.execute() }
                    launch { sensorFlowConfigApplier.runOnce() }
                    launch { modelDownloadScheduler.execute() }
                    launch { shutdownActions.awaitResult() }
                    launch { wakeLockController.flush() }
                    launch { collectOnlyDataHandler.run() }
                    launch { recordingStateManager.refresh() }
                    launch { pipelineAssembly.process(config) }
                    launch { stateDataInserter.run() }
                    launch { heartbeatCoordinator.run() }
                    launch { drivingStateController.run() }
                    launch { foregroundServiceController.execute() }
                    launch { wakeupGeofencePlanter.run() }
                    launch { wakeupActivityManager.run() }
                    launch { wakeupBluetoothConnectivityManager.awaitReady() }
                }

                // These stops run only after the workers have been launched and mirror the two
                // start calls in the disable branch.
                dailyHeartbeatScheduler.stop()
                tickPurgeScheduler.stop()
            }
        }
    }

}
