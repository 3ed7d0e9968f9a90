/*
 * Ends one geofence observation by unregistering its receiver and removing the geofences tied to
 * the wrapper's pending intent.
 */
package com.dratetec.mobilesdk.sensorengine.internal

internal class GeofenceRemovalAction(val wrapper: GoogleGeofenceClientWrapper, val receiver:GeofenceEventReceiver) : () -> Unit {
    override fun invoke() {
        wrapper.context.unregisterReceiver(receiver)
        wrapper.geofenceClient.removeGeofences(wrapper.pendingIntent)
    }
}
