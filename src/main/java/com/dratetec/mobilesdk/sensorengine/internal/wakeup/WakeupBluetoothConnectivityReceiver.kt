package com.dratetec.mobilesdk.sensorengine.internal.wakeup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.sensor.LogDispatcher

import com.dratetec.mobilesdk.sensorengine.internal.UserActivityTrigger

import engine.SensorEngineHolder

/**
 * Receives Bluetooth connections while WakeupBluetoothConnectivityManagerImpl keeps it enabled.
 */
class WakeupBluetoothConnectivityReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        LogDispatcher.logVerbose(TAG, "WakeupBluetoothConnectivityReceiver", mapOf("action" to intent?.action.toString()))
        SensorEngineHolder.component?.driveEventProvider?.get()?.onWakeupTrigger(UserActivityTrigger.BluetoothAdapterChange)
    }
}

private const val TAG = "WakeupBluetoothConnectivityReceiver"
