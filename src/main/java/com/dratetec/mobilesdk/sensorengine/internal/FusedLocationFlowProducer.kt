/*
 * Bridges fused location updates into a coroutine producer channel. invoke builds a
 * LocationRequest from the SensorSample options and registers a callback that runs on the
 * provider's handler looper. It then suspends until the channel closes and unregisters that same
 * callback. Each location is offered with trySend, so the callback never suspends on a full or
 * closed channel.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.location.Location
import app.sensor.LogDispatcher
import app.sensor.SensorSample
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import util.handleSendResult

/**
 * This class will request location updates from FusedLocationProviderClient and forwards them to the underlying
 * channel layer.
 */
@Suppress("MissingPermission")
class FusedLocationFlowProducer(
  private val producerScope: ProducerScope<Location>,
  private val client: FusedLocationProviderClient,
  private val options: SensorSample,
  private val locationProvider: LocationProvider,
) {
  suspend fun invoke() {
    val callback =
      object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
          // A single result can carry several batched locations, and each non-null one is sent in
          // list order.
          for (value in result.locations) {
            value?.let {
              handleSendResult(
                producerScope.trySend(it),
                "locationListener.fusedLocationFlow",
              )
            }
          }
        }
      }

    val priority = options.getPriority()
    // Each rate from options goes through Constraints.toMillis before the builder uses it as a
    // millisecond value.
    val interval = Constraints.toMillis(options.getHertz())
    val minInterval = Constraints.toMillis(options.getFastestHz())
    val distance = options.getMinDistanceMeters()
    val maxWait = Constraints.toMillis(options.getMaxWaitHz())

    val request =
      LocationRequest
        .Builder(priority, interval)
        .setMinUpdateIntervalMillis(minInterval)
        .setMinUpdateDistanceMeters(distance)
        .setMaxUpdateDelayMillis(maxWait)
        .build()

    client.requestLocationUpdates(request, callback, locationProvider.handlerProvider.getHandler().looper)

    // awaitClose keeps invoke suspended until the channel is closed or cancelled. Removal needs
    // the exact callback instance registered above. Tasks.await blocks until removal finishes, and
    // a failure is logged instead of thrown.
    producerScope.awaitClose {
      try {
        Tasks.await(client.removeLocationUpdates(callback))
      } catch (e: Exception) {
        LogDispatcher.instance.logDebug(
          producerScope::class.java.simpleName,
          "Error removing location updates",
          emptyMap(),
          e,
        )
      }
    }
  }
}
