/*
 * Sets up and fronts the sensor engine: initialize registers the logger and SDK versions, builds
 * an internal configuration, publishes a new SensorEngineComponent through SensorEngineHolder and
 * ComponentHolder, then takes the engine store from that component and starts its run loop on
 * GlobalScope. The manager properties and enableSensorEngine delegate to that store and fail until
 * initialize has assigned it. Once the store is set, further initialize calls return at once.
 */
package com.dratetec.mobilesdk.sensorengine.tminternal

import android.content.Context

import app.sensor.Container
import app.sensor.ForegroundNotificationExtender
import app.sensor.InternalEngineConfiguration
import app.sensor.InternalNotificationConfiguration
import app.sensor.LogDispatcher
import app.sensor.SensorEngineComponent
import app.sensor.SensorStore
import app.sensor.SharedState

import sensorengine.EngineMode
import sensorengine.IdProvider
import sensorengine.Logger
import sensorengine.NetworkErrorExtractor
import sensorengine.SdkConfiguration
import sensorengine.SdkVersions
import sensorengine.SensorEngine
import sensorengine.SensorEngineConfiguration

import com.dratetec.mobilesdk.sensorengine.internal.ComponentHolder

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import engine.SensorEngineHolder

import za.co.vitalitydrive.avis.R

private const val TAG = "SensorEngineImpl"

class SensorEngineImpl : SensorEngine {

    /**
     * Assigned only in initialize, after the component is published; ensureInitialized and the
     * early return in initialize both test it.
     */
    private lateinit var engine: SensorStore
    private val engineConfigurationFactory = Container()

    private fun createInternalEngineConfiguration(
        context: Context,
        sensorEngineConfiguration: SensorEngineConfiguration
    ): InternalEngineConfiguration {
        // A labelRes of 0 means the label has no resource id, so the raw nonLocalizedLabel text is
        // used instead; for example, labelRes 0 with label Demo gives Demo.
        val appName = with(context) {
            applicationInfo.labelRes.takeUnless { it == 0 }
                ?.let { getString(it) }
                ?: applicationInfo.nonLocalizedLabel.toString()
        }

        // Both strings are format resources that take the app name as their argument.
        val notificationDescription = context.getString(R.string.recording_foreground_notification_desc_format, appName)
        val notificationTitle = context.getString(R.string.recording_foreground_notification_title_format, appName)

        val notificationExtender = ForegroundNotificationExtender(
            notificationTitle = notificationTitle,
            notificationText = notificationDescription
        )

        val notificationConfiguration = InternalNotificationConfiguration(
            notificationExtender = notificationExtender
        )

        return InternalEngineConfiguration(
            sensorEngineConfiguration.endpoint,
            notificationConfiguration,
            playbackMode = sensorEngineConfiguration.playbackMode,
            sensorEngineMode = sensorEngineConfiguration.engineMode,
            sensorEngineUploadConfiguration = sensorEngineConfiguration.uploadConfiguration
        )
    }

    private fun ensureInitialized() {
        check(::engine.isInitialized) { "The TrueMotion Sensor Engine has not been initialized!" }
    }

    /**
     * The when is used as an expression, so it must cover every EngineMode; for example,
     * OneCmtMode with runStateMachine true renders as OneCmt(runStateMachine=true).
     */
    private fun getPretty(mode: EngineMode): String {
        return when (mode) {
            is EngineMode.OneCmtMode -> {
                "OneCmt(runStateMachine=${mode.runStateMachine})"
            }

            EngineMode.TrueMotionMode -> {
                "TrueMotion"
            }
        }
    }

    private fun initLogger(logger: Logger) {
        LogDispatcher.delegate.listeners.add(logger)
    }

    private fun initSdkVersions(sdkVersions: SdkVersions) {
        // Fixed names and versions are registered before the component is built, since the same
        // sdkVersions instance is handed to it.
        sdkVersions.registerSdk("sensor_engine", "5.3.0")
        sdkVersions.registerSdk("pablo", "3.2.0")
        sdkVersions.registerSdk("filter_engine", "1.4.3783")
    }

    private fun logSdkInitialization(sensorEngineConfiguration: SensorEngineConfiguration) {
        val logKeys = buildMap {
            put("sensor_engine_mode", getPretty(sensorEngineConfiguration.engineMode))

            // Reads the holder's component directly, so this must run only after initialize has
            // assigned it; with no exit snapshot the map holds just the mode.
            SensorEngineHolder._sensorEngineComponent.exitReasonProvider.get().getSnapshot()?.run {
                put("last_process_exit_reason", reason)
                put("last_process_exit_description", description)
                put("last_process_exit_timestamp", timestamp.toString())
            }
        }
        LogDispatcher.logError(TAG, "Sensor Engine initialized", logKeys)
    }

    /**
     * Each lazy checks initialization on first read, then caches the store's manager; a read that
     * throws is retried next time.
     */
    override val crashManager by lazy { ensureInitialized(); engine.crashManager }
    override val permissionsManager by lazy { ensureInitialized(); engine.permissionsManager }
    override val recordingManager by lazy { ensureInitialized(); engine.recordingManager }
    override val sensorPlayback by lazy { ensureInitialized(); engine.sensorPlayback }
    override val sensorRecorder by lazy { ensureInitialized(); engine.sensorRecorder }
    override val hardBrakeDetector by lazy { ensureInitialized(); engine.hardBrakeDetector }
    override val filterEngineManager by lazy { ensureInitialized(); engine.filterEngineManager }
    override val tickFileUploadManager by lazy { ensureInitialized(); engine.tickFileUploadManager }
    override val manualStateManager by lazy { ensureInitialized(); engine.manualStateManager }

    override fun initialize(
        context: Context,
        httpClient: OkHttpClient,
        idProvider: IdProvider,
        logger: Logger,
        sensorEngineConfiguration: SensorEngineConfiguration,
        networkErrorExtractor: NetworkErrorExtractor,
        sdkVersions: SdkVersions,
        sdkConfiguration: SdkConfiguration
    ) {
        // Repeat calls after a successful initialize do nothing, so their arguments are ignored.
        if (::engine.isInitialized) return
        //Init logger as a first step
        initLogger(logger)
        initSdkVersions(sdkVersions)

        val internalEngineConfiguration =
            createInternalEngineConfiguration(
                context,
                sensorEngineConfiguration,
            )

        SensorEngineHolder._sensorEngineComponent = SensorEngineComponent(
            context.applicationContext,
            httpClient,
            idProvider,
            internalEngineConfiguration,
            networkErrorExtractor,
            sdkVersions,
            sdkConfiguration
        )

        //migrate engine component to its holder
        ComponentHolder.component = SensorEngineHolder._sensorEngineComponent

        // Runs after the component assignment because logSdkInitialization reads the exit reason
        // provider from it.
        logSdkInitialization(sensorEngineConfiguration)

        engine = SensorEngineHolder._sensorEngineComponent.serviceStatusProvider.get()

        // fails if the component has not been set
        SensorEngineHolder._sensorEngineComponent
        // run is launched without waiting, so initialize returns while the engine loop starts in
        // the background, not tied to any caller's lifecycle.
        GlobalScope.launch {
            engine.run()
        }

        // The sensor power provider is registered as a metric listener only after the engine has
        // been launched.
        val sensorRecorderListener = SensorEngineHolder._sensorEngineComponent.sensorPowerProvider.get()
        SharedState.INSTANCE.metricDispatcher.listeners.add(sensorRecorderListener)
    }

    override suspend fun enableSensorEngine(enabled: Boolean) {
        ensureInitialized()
        engine.enableSensorEngine(enabled)
    }

}
