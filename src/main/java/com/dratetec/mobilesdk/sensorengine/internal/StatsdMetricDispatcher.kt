/*
 * Fans metrics out to registered listeners on a background scope backed by the default dispatcher.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorRecorderListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StatsdMetricDispatcher() {
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    val listeners = ArrayList<SensorRecorderListener>()

    // Forwards the metric to every registered listener in the background.
    fun metric(name: String, value: Long) {
        // Returns at once; each call launches its own coroutine, so listeners may receive metrics
        // in a different order than the calls.
        scope.launch {
                listeners.forEach {
                    it.handleMetric(name, value)
                }
        }
    }

}
