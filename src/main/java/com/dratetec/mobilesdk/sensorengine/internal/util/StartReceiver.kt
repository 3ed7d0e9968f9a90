package com.dratetec.mobilesdk.sensorengine.internal.util

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.sensor.LogDispatcher

import engine.SensorEngineHolder

private const val TAG = "StartReceiver"

class StartReceiver : BroadcastReceiver() {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context, intent: Intent) {
        LogDispatcher.logError(TAG, "StartReceiver invoked")

        // If the engine component has not been set, this does nothing, so a broadcast received
        // before init is dropped.
        SensorEngineHolder.component?.run {
            // Although the receiver is named a start receiver, it stops the engine control handle, and
            // it is a no-op when the provider yields null.
            sessionDiagnosticsProvider.get()?.stop()
        }
    }
}
