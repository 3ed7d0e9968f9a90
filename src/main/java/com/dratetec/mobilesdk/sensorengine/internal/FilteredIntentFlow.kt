/*
 * Turns each upstream intent emission into a fresh intent built by the filter's battery intent
 * source and passes that downstream. Each collect call wraps the downstream collector anew, so the
 * flow is cold and follows the upstream's collection.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.content.Intent
import app.sensor.IntentFilter2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredIntentFlow(
    private val upstream: Flow<Intent>,
    private val intentFilter: IntentFilter2
) : Flow<Intent> {

    override suspend fun collect(collector: FlowCollector<Intent>) {
        val filteredIntentsCollector =
            FilteredIntentCollector<Intent>(collector, intentFilter)
        upstream.collect(filteredIntentsCollector)
    }

    private class FilteredIntentCollector<T>(
        private val downstream: FlowCollector<Intent>,
        private val intentFilter: IntentFilter2
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            val transformInput = value as Intent
            // The emitted intent comes from the filter, not from the upstream value.
            val transformedEmission = intentFilter.batteryIntentSource.createIntent()

            // A null result is dropped, so downstream can receive fewer intents than upstream
            // emitted.
            if (transformedEmission != null) {
                downstream.emit(transformedEmission)
            }
        }
    }
}
