package com.dratetec.mobilesdk.sensorengine.internal.playback.model

/** The kinds of recorded samples. */
enum class PayloadType {
    SENSOR,
    LOCATION,
    ACTIVITY,
    BLUETOOTH,
    DISPLAY,
    GEOFENCING_EVENT,
    TRIGGER_EVENT,
    PHONE,
}
