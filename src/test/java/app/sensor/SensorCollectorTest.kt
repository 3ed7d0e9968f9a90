package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.SensorUnavailableException
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorFailData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorStartData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class SensorCollectorTest {
    private val clock = object : TimeProvider2 {
        override fun getNanoTime() = 0L
        override fun getEpochMillis() = 1_700_000_000_000L
        override fun getElapsedMillis() = 0L
        override fun getTimeZoneId() = "UTC"
        override fun getUptimeMillis() = 0L
        override fun getMinuteOfHour(epochMillis: Long) = 0
        override fun getHourOfDay(epochMillis: Long) = 0
        override fun getElapsedMillisSince(epochMillis: Long) = 0L
    }

    // Hands the collector the given events, then fails with the given cause, as the sensor manager would.
    private fun provider(events: List<SensorEvent>, failure: Throwable? = null) = object : SensorProvider {
        override fun <T> sensorFlow(
            samplingPeriodUs: Int,
            rotationConfig: RotationConfig,
            onConvert: (SensorEvent) -> T
        ): Flow<T> = flow {
            events.forEach { emit(onConvert(it)) }
            failure?.let { throw it }
        }
    }

    @Test
    fun accelerometerEventsBecomeRowsAfterAStartRecord() = runBlocking {
        val event = SensorEventBuilder.newBuilder()
            .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
            .setValues(floatArrayOf(1f, 2f, 9.5f))
            .setTimestamp(42L)
            .build()

        val rows = AccelerometerCollector(provider(listOf(event)), QuaternionMapper, clock)
            .createDataFlow(AccelerometerConfiguration()).toList()

        assertEquals(2, rows.size)
        val start = rows[0] as CollectorStartData
        assertEquals(AccelerometerCollector::class, start.collector)
        assertEquals(1_700_000_000_000L, start.collectorStartTime)
        assertEquals(AccelerometerData(42L, -1f, -2f, -9.5f, "UNKNOWN", 0L), rows[1])
    }

    @Test
    fun aMissingSensorEndsTheFlowWithAFailRecord() = runBlocking {
        val rows = GyroscopeCollector(provider(emptyList(), SensorUnavailableException(Sensor.TYPE_GYROSCOPE)), QuaternionMapper, clock)
            .createDataFlow(GyroscopeConfig()).toList()

        assertEquals(CollectorFailData(GyroscopeCollector::class), rows.last())
    }
}
