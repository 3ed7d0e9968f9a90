/*
 * Turns Android sensor callbacks into a cold Flow: each collection looks up the default sensor for
 * the requested type, registers a SensorEventForwarder on the handler from handlerProvider, and
 * unregisters it when the collector stops. Each SensorEvent is mapped by the caller's transform on
 * the sensor callback thread and pushed into the callbackFlow channel. The requested rate in hertz
 * becomes the sampling period given to registerListener.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.sensor.HandlerSource
import app.sensor.SensorProvider
import app.sensor.RotationConfig
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow

class AndroidSensorProvider(
    val sensorManager: SensorManager,
    val handlerProvider: HandlerSource
) : SensorProvider {
    
    // Events are buffered with a capacity of Int.MAX_VALUE.
    override fun <T> sensorFlow(
        sensorType: Int,
        rate: RotationConfig,
        transform: (SensorEvent) -> T
    ): Flow<T> = callbackFlow<T> {
            // The forwarder is built first but is only registered after the sensor lookup
            // succeeds, so a missing sensor leaves nothing to unregister.
            val listener = SensorEventForwarder(this, transform)
            // A device without this sensor type ends the flow with SensorUnavailableException before
            // any listener exists.
            val sensor = sensorManager.getDefaultSensor(sensorType) 
                ?: throw SensorUnavailableException(sensorType)
            
            // Sampling period in microseconds; -1 and 0 are passed through unchanged.
            val delay = when (val hertz = rate.hertz) {
                -1.0 -> -1L
                0.0 -> 0L
                else -> Math.floor((1.0 / hertz) * 1_000_000).toLong()
            }
            
            // A period such as 4 Hz becomes floor(0.25 * 1,000,000) = 250000 microseconds; a false
            // return ends the flow with ListenerRegistrationException and no listener to remove.
            if (!sensorManager.registerListener(
                    listener, sensor, delay.toInt(), handlerProvider.getHandler()
                )) {
                throw ListenerRegistrationException(sensorType)
            }
            
            // Suspends the producer until the collector cancels or the channel closes, then
            // removes the listener so callbacks stop.
            awaitClose { sensorManager.unregisterListener(listener) }
        }.buffer(
        Int.MAX_VALUE
    )
    
    private class SensorEventForwarder<T>(
        private val channel: ProducerScope<T>,
        private val transform: (SensorEvent) -> T
    ) : SensorEventListener {
        // Uses non-suspending trySend because the callback cannot suspend; with the unlimited
        // buffer it fails only once the channel is closed, and its result is ignored. Null events
        // are skipped.
        override fun onSensorChanged(event: SensorEvent?) {
            event?.let { 
                channel.trySend(transform(it))
            }
        }
        
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            // No-op
        }
    }
}
