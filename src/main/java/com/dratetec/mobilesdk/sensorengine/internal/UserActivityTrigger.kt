package com.dratetec.mobilesdk.sensorengine.internal

/** What woke the engine up: an activity transition, a geofence exit or a Bluetooth adapter change. */
enum class UserActivityTrigger {
    TransitionWakeup,
    GeofenceWakeup,
    BluetoothAdapterChange,
}
