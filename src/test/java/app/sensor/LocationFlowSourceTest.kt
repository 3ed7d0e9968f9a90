package app.sensor

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.sensorengine.internal.LocationProvider
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationCollectorStartData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationFlowSourceTest {
    private val now = 1_700_000_000_000L
    private val clock = object : TimeProvider2 {
        override fun getNanoTime() = 0L
        override fun getEpochMillis() = now
        override fun getElapsedMillis() = 5L
        override fun getTimeZoneId() = "UTC"
        override fun getUptimeMillis() = 0L
        override fun getMinuteOfHour(epochMillis: Long) = 0
        override fun getHourOfDay(epochMillis: Long) = 0
        override fun getElapsedMillisSince(epochMillis: Long) = 0L
    }

    private val factory = LocationDataFactory(
            object : NameProvider { override fun getName() = "MUSIC" },
            object : CountProvider { override fun count() = 2 },
            object : BatteryInfo {
                override fun isActive() = true
                override fun getValue() = 0.5f
            },
            object : ConnectionChecker { override fun isConnected() = true },
            clock,
            BuildMaster()
        )

    private fun source(vararg fixes: Location) = LocationFlowSource(
        factory,
        object : SensorFlowSource {
            override fun observeAll(): Flow<Location> = flowOf(*fixes)
            override fun observeWith(measurement: SensorSample): Flow<Location> = flowOf(*fixes)
            override fun observeFor(measurement: SensorSample): Flow<Location> = flowOf(*fixes)
        },
        clock
    )

    private fun fix(time: Long, withSpeed: Boolean) = Location("gps").apply {
        latitude = 52.0
        longitude = 4.0
        accuracy = 12f
        this.time = time
        if (withSpeed) speed = 13f
    }

    @Test
    fun locationManagerFixesBecomeRowsAfterAStartRecord() {
        val locationManager = ApplicationProvider.getApplicationContext<Context>().getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val provider = LocationProvider(
            object : LocationClientSource { override fun getLocationClient() = null },
            locationManager,
            object : HandlerSource { override fun getHandler() = Handler(Looper.getMainLooper()) },
            object : StringListProcessor { override suspend fun process(list: List<String>) = Unit }
        )
        val rows = mutableListOf<Any>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        LocationFlowSource(factory, provider, clock).createDataFlow(LocationConfiguration()).onEach { rows.add(it) }.launchIn(scope)

        shadowOf(locationManager).simulateLocation(fix(now - 1000L, true))
        shadowOf(Looper.getMainLooper()).idle()
        scope.cancel()

        assertEquals(LocationCollectorStartData(LocationFlowSource::class, now, 5_000_000L), rows[0])
        val row = rows[1] as LocationData
        assertEquals(now - 1000L, row.timestamp)
        assertEquals(13f, row.speed)
        assertEquals(1, row.powered)
        assertEquals(1, row.wifiState)
        assertEquals("gps", row.source)
        assertEquals("WIFI", row.network)
        assertEquals("MUSIC", row.audioContext)
    }

    @Test
    fun aFixADayAwayIsStampedNowAndUnknownSpeedIsMinusOne() = runBlocking {
        val row = source(fix(now - 90_000_000L, false)).createDataFlow(LocationConfiguration()).toList()[1] as LocationData

        assertEquals(now, row.timestamp)
        assertEquals(-1f, row.speed)
    }
}
