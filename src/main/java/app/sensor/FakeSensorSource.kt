/*
 * Keeps the fake event provider and an Int-keyed listener map; the SensorManager argument is not
 * stored.
 */
package app.sensor

import android.hardware.SensorEventListener
import android.hardware.SensorManager

internal class FakeSensorSource(
    sensorManager: SensorManager,
    val fakeSensorEventProvider: FakeSensorEventProvider
) : SensorEventSource2 {
    private val activeSensors = mutableMapOf<Int, SensorEventListener>()
}
