package com.dratetec.mobilesdk.sensorengine.internal.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import engine.SensorEngineHolder
import app.sensor.LogDispatcher
import app.sensor.RecordingControl

/**
 * A BroadcastReceiver that starts recording through the sensor engine.
 */
class RecordingServiceStarterReceiver : BroadcastReceiver() {

    /**
     * Called when the receiver receives a broadcast.
     * It starts recording if the sensor engine has been initialized.
     *
     * @param context The Context in which the receiver is running.
     * @param intent The Intent being delivered to the receiver.
     */
    override fun onReceive(context: Context, intent: Intent) {
        LogDispatcher.logVerbose(TAG, "Receiver starting RecordingService", emptyMap(), null)
        // A broadcast can arrive before the engine is initialized; then only a debug log is
        // written and nothing else happens.
        val engine = SensorEngineHolder.component
        if (engine == null) {
            LogDispatcher.logDebug(
                SensorEngineHolder::class.java.simpleName,
                "Sensor engine has not been initialized",
                emptyMap(),
                null
            )
        }
        engine?.apply {
            // start() runs before stop(); the cast throws ClassCastException if lazyHolder does
            // not return a RecordingControl.
            queueProvider.get().start()
            (lazyHolder.get() as RecordingControl).stop()
        }
    }

    /**
     * Constants used by this receiver.
     *
     * @property TAG The tag used for logging.
     */
    companion object {
        private const val TAG = "RecordingServiceStarterReceiver"
    }
}
