/*
 * Supplies one shared Handler on a background looper thread named "sensor-engine", which is
 * created and started on the first getHandler call and reused afterwards.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.os.Handler
import android.os.HandlerThread
import app.sensor.HandlerSource

class HandlerProvider: HandlerSource {
    private val handlerThread: HandlerThread by lazy {
        HandlerThread("sensor-engine").apply {
            start()
        }
    }

    private val looperHandler: Handler by lazy {
        Handler(handlerThread.looper)
    }

    override fun getHandler(): Handler = looperHandler
}
