package com.dratetec.mobilesdk.sensorengine.internal.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import engine.SensorEngineHolder
import app.sensor.ControlHandle
import app.sensor.SdkConfigFlowHolder
import app.sensor.ForegroundNotificationBuilder
import app.sensor.InternalNotificationConfiguration
import app.sensor.LogDispatcher
import app.sensor.SensorLifecycle2
import com.dratetec.mobilesdk.sensorengine.internal.util.asBooleanOrNull

/**
 * A foreground service responsible for managing sensor recordings.
 * This service runs in the background and ensures recording continues even
 * when the app is not in the foreground. It handles service lifecycle events.
 */
internal class RecordingService : Service() {

    // Initialize the foreground notification
    private val notificationFactory: ForegroundNotificationBuilder =
        SensorEngineHolder.requireEngine().let { engine ->
            ForegroundNotificationBuilder(engine.context, engine.notificationProvider.get())
        }

    // Initialize the notification configuration
    private val notificationConfig: InternalNotificationConfiguration =
        SensorEngineHolder.requireEngine().notificationProvider.get()

    // Initialize the debug configuration observer
    private val debugSettings: SdkConfigFlowHolder = SensorEngineHolder.requireEngine()
        .settingsSyncProvider.get()

    // Initialize the sensor collector controller
    private val sensorRecorder: SensorLifecycle2 =
        SensorEngineHolder.requireEngine().queueProvider.get()

    // Initialize the engine lifecycle controller
    private val engineLifecycle: ControlHandle =
        SensorEngineHolder.requireEngine().sessionDiagnosticsProvider.get()

    /**
     * Binding is not supported, so this always returns null.
     * This method can return null for a "Started Service" (vs "Bound Service").
     */
    override fun onBind(intent: Intent): IBinder? {
        // Returning null means bindService callers receive no binder; the service is driven only
        // through start commands.
        return null
    }

    /**
     * Creates the instance of the service.
     */
    override fun onCreate() {
        LogDispatcher.logError(TAG, "Service created", emptyMap(), null)
        super.onCreate()

        // Android calls onCreate before the first onStartCommand, so engineLifecycle.start() and
        // startForeground run twice on the first start of the service.
        engineLifecycle.start()

        // Enter the foreground service state
        try {
            // startForeground throws SecurityException when the app may not enter the foreground
            // state; catching it lets the service stop itself instead of crashing.
            startForeground(
                notificationConfig.notificationId,
                notificationFactory.createForegroundNotification().build()
            )
        } catch (e: SecurityException) {
            LogDispatcher.logWarning(TAG, "startForeground failed", emptyMap(), e)
            stopSelf()
            // Returning here skips sensorRecorder.stopAll(), so that call happens only once the
            // service is in the foreground.
            return
         }

        sensorRecorder.stopAll()
    }

    /**
     * Called when the service is being instructed to shut down.
     */
    override fun onDestroy() {
        LogDispatcher.logError(TAG, "Service destroyed", emptyMap(), null)
        super.onDestroy()

        // Check for auto exit debug mode
        val autoExitDebugMode = debugSettings.getConfigFlow().value
        // A missing key, or a value that does not convert to a boolean, is treated as false.
        val autoExitFlag = autoExitDebugMode["debug_auto_exit_process"].asBooleanOrNull() ?: false

        // Stop the engine if the auto exit flag is true
        if (autoExitFlag) {
            // The engine is stopped only when the debug flag is set; otherwise it keeps running
            // after the service is destroyed.
            engineLifecycle.stop()
        }

        sensorRecorder.resume()
    }

    /**
     * This method is called when the service is started with an Intent.
     * It enters the foreground state and begins the recording process.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogDispatcher.logError(TAG, "Service started", emptyMap(), null)
        super.onStartCommand(intent, flags, startId)

        engineLifecycle.start()
        // Enter the foreground service state
        try {
            startForeground(
                notificationConfig.notificationId,
                notificationFactory.createForegroundNotification().build()
            )
        } catch (e: SecurityException) {
            LogDispatcher.logWarning(TAG, "startForeground failed", emptyMap(), e)
            stopSelf()
            // The same START_STICKY value is returned on failure as on success, after stopSelf has
            // already been requested.
            return START_STICKY
        }

        sensorRecorder.stopAll()

        // Return START_STICKY to keep the service running until explicitly stopped.
        return START_STICKY
    }

    /**
     * Constants used by the service.
     */
    internal companion object {

        /**
         * The tag used for logging.
         */
        private const val TAG = "RecordingService"
    }
}
