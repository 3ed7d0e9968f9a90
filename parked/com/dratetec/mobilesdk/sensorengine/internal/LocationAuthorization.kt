package com.dratetec.mobilesdk.sensorengine.internal

enum class LocationAuthorization {
    LOCATION_DISABLED_FOR_SYSTEM,
    LOCATION_AUTHORIZED_ALWAYS,
    LOCATION_AUTHORIZED_WHEN_IN_USE,
    LOCATION_PERMISSION_DENIED,
}
