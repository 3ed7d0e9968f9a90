package app.sensor

import android.hardware.Sensor
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorStartData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignificantMotionCollectorTest {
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

    @Test
    fun aTriggerBecomesASignificantMotionRowAfterAStartRecord() = runBlocking {
        val trigger = object : TriggerEvent2 {
            override fun getCount() = Sensor.TYPE_SIGNIFICANT_MOTION
            override fun getTimestamp() = 42L
        }
        val collector = SignificantMotionCollector(
            object : TypedFlowSource {
                override fun observeByType(i: Int): Flow<TriggerEvent2> = flowOf(trigger)
            },
            clock,
            object : BatteryInfo {
                override fun isActive() = false
                override fun getValue() = 0.8f
            },
            object : TimedFlag {
                override fun getElapsedMillis() = 7L
                override fun isActive() = true
            }
        )

        val rows = collector.createDataFlow(object : BaseConfiguration() {}).toList()

        assertEquals(SignificantMotionCollector::class, (rows[0] as CollectorStartData).collector)
        assertEquals(SignificantMotionData(42L, 1_700_000_000_000L, 0.8f, "UNKNOWN", 7L, 0L), rows[1])
    }
}
