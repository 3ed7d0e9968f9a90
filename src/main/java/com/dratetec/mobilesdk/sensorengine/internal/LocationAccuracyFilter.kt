package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.FlowCollector
import app.sensor.ForwardingCollector
import android.location.Location

internal class LocationAccuracyFilter<T>(
    private val upstream: ForwardingCollector<*>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any value that is not a Location; there is
        // no silent skip.
        value as Location
        // only locations with an accuracy below 50 are passed on
        if (value.hasAccuracy() && value.accuracy < 50f) {
            upstream.emit(value)
        }
    }
}
