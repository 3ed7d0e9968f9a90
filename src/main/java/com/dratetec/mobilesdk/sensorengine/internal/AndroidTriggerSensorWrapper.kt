/*
 * Turns a one-shot Android trigger sensor into a continuous Flow of TriggerEventSample values.
 * observeByType registers a listener through requestTrigger, and each onTrigger sends the event
 * and registers the same listener again. Closing the flow cancels the registration. A failed
 * registration ends the flow with ListenerRegistrationException, which retry catches, restarting
 * the whole callbackFlow after five seconds. A missing sensor ends it with
 * SensorUnavailableException.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.callbackFlow
import android.hardware.SensorManager
import android.hardware.TriggerEvent
import android.hardware.TriggerEventListener
import app.sensor.TriggerEvent2
import app.sensor.TriggerEventSample
import app.sensor.TypedFlowSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retry

internal class AndroidTriggerSensorWrapper(
    private val sensorManager: SensorManager,
) : TypedFlowSource {

    override fun observeByType(type: Int): Flow<TriggerEvent2> {
        return callbackFlow {
            // lateinit lets the listener pass itself to requestTrigger from inside its own
            // onTrigger.
            lateinit var listener: TriggerEventListener
            listener = object : TriggerEventListener() {
                override fun onTrigger(event: TriggerEvent) {
                    trySend(TriggerEventSample(event))
                    // A trigger sensor fires once, so it has to be requested again
                    try {
                        requestTrigger(listener, type)
                    } catch (e: Exception) {
                        close(e)
                    }
                }
            }
            requestTrigger(listener, type)
            awaitClose { sensorManager.cancelTriggerSensor(listener, null) }
        }.retry { error ->
            if (error is ListenerRegistrationException) {
                delay(5000)
                true
            } else {
                false
            }
        }
    }

    private fun requestTrigger(listener: TriggerEventListener, sensorType: Int) {
        val sensor = sensorManager.getDefaultSensor(sensorType)
            ?: throw SensorUnavailableException(sensorType)
        // A false return means the listener was not registered, which this code treats as
        // retryable.
        if (!sensorManager.requestTriggerSensor(listener, sensor)) {
            throw ListenerRegistrationException(sensorType)
        }
    }
}
