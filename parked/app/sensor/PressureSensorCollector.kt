package app.sensor

import android.hardware.SensorEvent

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData

class PressureSensorCollector(
    private val sensorProvider: SensorProvider,
    private val dataConverter: SensorDataConverter,
    private val timeProvider: TimeProvider2,
) : BaseSensorCollector() {
  override val policy: TimeProvider2
    get() = timeProvider

  override val repository: SensorProvider
    get() = sensorProvider

  // Sensor.TYPE_PRESSURE
  override val sensorType: Int
    get() = 6

  /**
   * Takes only values[0], the single pressure reading.
   */
  override fun SensorDataConverter.toData(
    sensorEvent: SensorEvent
  ): BaseData {
    // The id and receivedTime fields are placeholders here and are not taken from the event.
    return PressureData(
        timestamp = sensorEvent.timestamp,
        pressure = sensorEvent.values[0],
        id = "UNKNOWN",
        receivedTime = 0
    )
  }

  override val converter: SensorDataConverter
    get() = dataConverter
}
