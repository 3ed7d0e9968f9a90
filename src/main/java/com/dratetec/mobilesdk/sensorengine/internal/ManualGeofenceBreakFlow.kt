/*
 * Turns a stream of location points into manual geofence exit events for one fixed fence. Each
 * collect wraps the downstream in a ManualGeofenceBreakCollector, which measures each point's
 * distance to the fence center and emits GeofenceData only when that distance exceeds the radius
 * plus both accuracies; points inside are only logged.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.GeofenceConfiguration
import app.sensor.LogDispatcher
import android.location.Location
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ManualGeofenceBreakFlow(
  private val upstream: Flow<Any?>,
  private val fenceCenter: Location,
  private val config: GeofenceConfiguration,
  private val geofenceCollector: GeofenceCollector,
) : Flow<GeofenceData> {

  override suspend fun collect(collector: FlowCollector<GeofenceData>) {
    upstream.collect(
      ManualGeofenceBreakCollector(geofenceCollector, config, fenceCenter, collector))
  }

  private class ManualGeofenceBreakCollector(
    private val geofenceCollector: GeofenceCollector,
    private val config: GeofenceConfiguration,
    private val fenceCenter: Location,
    private val downstream: FlowCollector<GeofenceData>,
  ) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
      // A null or any non-Location value makes this cast throw, which ends collection.
      val point = value as Location
      val data = process(point)
      if (data != null) downstream.emit(data)
    }

    /**
     * Returns null when nothing should be emitted; the negated check rejects a NaN accuracy as
     * well as one above 50 m.
     */
    private fun process(point: Location): GeofenceData? {
      // Only points with an accuracy of at most 50 m are checked against the fence
      if (!(point.accuracy <= 50f)) return null

      val dist = point.distanceTo(fenceCenter)
      // Example: a radius of 100 m, a center accuracy of 10 m and a point accuracy of 20 m give
      // 130 m, so a point 125 m away counts as inside and one at 131 m as an exit.
      val radiusTolerance = config.circularRadiusMeters +
          fenceCenter.accuracy + point.accuracy

      if (dist > radiusTolerance) {
        LogDispatcher.logVerbose(
          geofenceCollector.javaClass.simpleName,
          "Manual geofence exit triggered",
          emptyMap(),
          null,
        )
        return geofenceCollector.buildGeofenceData(
          config.requestId,
          config.circularRadiusMeters,
          fenceCenter,
          point,
          "manual",
          dist,
        )
      } else {
        LogDispatcher.logVerbose(
          geofenceCollector.javaClass.simpleName,
          "Received location point inside geofence",
          emptyMap(),
          null,
        )
        return null
      }
    }
  }
}
