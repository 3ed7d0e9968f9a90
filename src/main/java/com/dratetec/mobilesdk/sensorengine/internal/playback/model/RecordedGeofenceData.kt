/*
 * Recorded geofence whose request id alone serves as its LabelSource label.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.LabelSource

@ConsistentCopyVisibility
internal data class RecordedGeofenceData
internal constructor(val requestId: String) : LabelSource {
    override fun label(): String {
        return requestId
    }
}
