package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.first

/**
 * Takes the current recording state and the first plan request, then adds geofences
 * for the request using the configuration derived from that state.
 */
suspend fun WakeupGeofencePlanterImpl.replantWhenTriggered() {
    // Only the first value of each flow is taken, so this plants geofences once per call.
    val currentState = recordingManager.flow.first()
    val configuration = settings.toGeofenceConfiguration(currentState)

    // Suspends until a plan request is available, after the configuration has been fixed from the
    // state.
    val request = planRequests.first()

    addGeofences(request, configuration)
}
