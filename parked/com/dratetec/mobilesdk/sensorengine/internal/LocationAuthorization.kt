package com.dratetec.mobilesdk.sensorengine.internal

/** [code] is the gps_loc value the heartbeat and permission snapshots store. */
enum class LocationAuthorization(val code: Int) {
    LOCATION_DISABLED_FOR_SYSTEM(0),
    LOCATION_AUTHORIZED_ALWAYS(1),
    LOCATION_AUTHORIZED_WHEN_IN_USE(2),
    LOCATION_PERMISSION_DENIED(3),
}
