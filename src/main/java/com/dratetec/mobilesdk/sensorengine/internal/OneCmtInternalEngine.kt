/*
 * Serves as the sensor engine's SensorStore: it hands out injected managers, runs long-lived
 * background work and switches a group of sensor coroutines on and off. run() starts three tasks
 * that last as long as the caller's coroutine. enableSensorEngine() reads config, builds a filter
 * engine config, then under a mutex informs the enabler and starts or cancels the sensor
 * coroutines. The mutex-guarded sensorJob field is the only mutable state and records whether
 * those coroutines are running.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.sync.Mutex
import app.sensor.CollectorSetReporter
import app.sensor.ControlCallbacks
import app.sensor.CoroutineResultSource
import app.sensor.CurrentConfigProvider
import app.sensor.DataReceiver
import app.sensor.Flusher2
import app.sensor.LogDispatcher
import app.sensor.SensorPlaybackRunner
import app.sensor.SensorSession
import app.sensor.SensorStore
import app.sensor.SessionFactory3
import app.sensor.StateChangeListener
import app.sensor.SuspendAction
import app.sensor.SuspendAction5
import app.sensor.SuspendTask
import kotlinx.coroutines.cancelAndJoin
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * The getters below return the same injected instances on every call; the scope parameter owns the
 * sensor coroutines started by enableSensorEngine().
 */
internal class OneCmtInternalEngine(
    private val currentConfigProvider: CurrentConfigProvider,
    private val filterEngineEnabler: StateChangeListener,
    private val crashManager: CrashManager,
    private val permissionsManager: PermissionsManager,
    private val recordingManager: RecordingManager,
    private val sensorPlayback: SensorPlayback,
    private val sensorRecorder: SensorRecorder,
    private val filterEngineManager: FilterEngineManager,
    private val tickFileUploadManager: TickFileUploadManager,
    private val hardBrakeDetector: HardBrakeDetector2,
    private val manualStateManager: ManualStateManager,
    private val logoutDataReset: SuspendAction5,
    private val tickPurgeScheduler: ControlCallbacks,
    private val sdkConfiguration: SdkConfiguration,
    private val filterEngineConfigurator: SessionFactory3,
    private val internalRecordingManager: SensorSession,
    private val shutdownActions: CoroutineResultSource,
    private val pipelineAssembly: DataReceiver,
    private val manualStateChanger: Flusher2,
    private val sensorFlowConfigApplier: SuspendTask,
    private val collectorSetReporter: CollectorSetReporter,
    private val modelDownloadScheduler: SuspendAction,
    private val scope: CoroutineScope,
    private val sensorPlaybackRunner: SensorPlaybackRunner,
) : SensorStore {

    /**
     * Serializes enableSensorEngine() calls so checking, setting and clearing sensorJob cannot
     * interleave.
     */
    private val mutex = Mutex()
    /**
     * Non-null only while the sensor coroutines launched on enable are active.
     */
    private var sensorJob: Job? = null

    override fun getCrashManager(): CrashManager = crashManager
    override fun getPermissionsManager(): PermissionsManager = permissionsManager
    override fun getRecordingManager(): RecordingManager = recordingManager
    override fun getSensorPlayback(): SensorPlayback = sensorPlayback
    override fun getSensorRecorder(): SensorRecorder = sensorRecorder
    override fun getFilterEngineManager(): FilterEngineManager = filterEngineManager
    override fun getTickFileUploadManager(): TickFileUploadManager = tickFileUploadManager
    override fun getHardBrakeDetector(): HardBrakeDetector2 = hardBrakeDetector
    override fun getManualStateManager(): ManualStateManager = manualStateManager

    /**
     * coroutineScope suspends until all three children finish; if one throws, the others are
     * cancelled and the exception propagates to the caller.
     */
    override suspend fun run() {
        coroutineScope {
            launch { logoutDataReset.run() }
            launch { sensorPlaybackRunner.run() }
            launch { collectorSetReporter.run() }
        }
    }

    /**
     * Enables or disables the filter engine dynamically
     * @param enabled true to start the filter engine, false to stop it
     */
    override suspend fun enableSensorEngine(enabled: Boolean) {
        // Config is read before taking the lock, so a slow provider does not block other callers
        // waiting on the mutex.
        val snapshot = currentConfigProvider.getConfig()

        // first() suspends until the update flow emits at least one value.
        val filterEngineConfig =
            filterEngineConfigurator.create(
                snapshot,
                sdkConfiguration.getConfigUpdates().first()
            )

        mutex.withLock {
            LogDispatcher.instance.logError(javaClass.simpleName, "enableSensorEngine called", mapOf("value" to enabled.toString()), null)

            // Called on every enable or disable request, including repeats, before the sensor job
            // is started or stopped.
            filterEngineEnabler.onStateChanged(enabled, filterEngineConfig)

            if (enabled) {
                // Guards against duplicate launches: a second enable(true) sees a non-null
                // sensorJob, skips the launch and only re-runs the enabler call and the tick purge
                // stop.
                if (snapshot.runStateMachine && sensorJob == null) {
                    internalRecordingManager.setListener(RequestedMode.StateChangeEvent)

                    // Launched in the injected scope rather than the caller's, so the job outlives
                    // this call; the five tasks are its children, so cancelling sensorJob stops
                    // all of them.
                    sensorJob = scope.launch {
                        launch { shutdownActions.awaitResult() }
                        launch { sensorFlowConfigApplier.runOnce() }
                        launch { modelDownloadScheduler.execute() }
                        launch { pipelineAssembly.process(snapshot) }
                        launch { manualStateChanger.flush() }
                    }
                }

                tickPurgeScheduler.stop()
            } else {
                tickPurgeScheduler.start()
                // cancelAndJoin runs while the mutex is held, so a following enable(true) cannot
                // launch a new job until the old children have finished.
                sensorJob?.cancelAndJoin()
                // Clearing the field lets the next enable(true) pass the null check and launch
                // again.
                sensorJob = null
            }
        }
    }
}
