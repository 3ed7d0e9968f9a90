package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

/** Whether a user activity transition enters or leaves the activity. */
enum class UserActivityTransitionType {
    ENTER,
    EXIT,
}
