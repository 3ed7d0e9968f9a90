/*
 * Feeds pressure readings into the shared sensor collector. The overrides hand the base class its
 * sensor provider, converter and time provider, and toData turns each SensorEvent into
 * PressureData.
 */
package app.sensor

import android.hardware.SensorEvent

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData

class PressureSensorCollector(
    private val sensorProvider: SensorProvider,
    private val dataConverter: QuaternionMapper,
    private val timeProvider: TimeProvider2,
) : BaseSensorCollector() {
  override fun getPolicy(): TimeProvider2 = timeProvider

  override fun getRepository(): SensorProvider = sensorProvider

  // Sensor.TYPE_PRESSURE
  override fun getSampleRate(): Int = 6

  override fun toData(
    converter: QuaternionMapper,
    sensorEvent: SensorEvent
  ): BaseData {
    // Takes values[0] as the pressure and keeps the event's own timestamp. Tracking state and id
    // are fixed values, so every item starts as UNKNOWN with id 0.
    return PressureData(
        timestamp = sensorEvent.timestamp,
        pressure = sensorEvent.values[0],
        trackingState = "UNKNOWN",
        id = 0
    )
  }

  override fun getSensorType(): QuaternionMapper = dataConverter
}
