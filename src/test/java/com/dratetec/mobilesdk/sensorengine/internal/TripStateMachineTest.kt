package com.dratetec.mobilesdk.sensorengine.internal

import android.app.Application
import android.content.Context
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import app.sensor.SensorSession
import com.talvario.sdk.internal.onecmt.EngineStart
import engine.SensorEngineHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The TrueMotion engine with its recording mode ON. Nothing in the first commit writes RecordingStateManager's mode
 * (the member that did is not in it, and the SDK runs the OneCmt engine), so the test sets it where that member would.
 * The state machine then picks its first state from the GPS permission (TripStateFactory builds it).
 */
@RunWith(RobolectricTestRunner::class)
class TripStateMachineTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private lateinit var start: EngineStart
    private lateinit var mode: MutableStateFlow<RecordingMode?>

    private fun record() {
        start = EngineStart(app, trueMotion = true)
        runBlocking { start.signIn("tess@example.com") }
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        GlobalScope.launch { start.engine.enableSensorEngine(true) }
        @Suppress("UNCHECKED_CAST")
        mode = RecordingStateManager::class.java.getDeclaredField("stateFlow").apply { isAccessible = true }
            .get(SensorEngineHolder.component!!.f0.get()) as MutableStateFlow<RecordingMode?>
        mode.value = RecordingMode.ON
    }

    private fun state() = (SensorEngineHolder.component!!.e0.get() as SensorSession).snapshot?.stateName

    @After
    fun stop() {
        mode.value = RecordingMode.OFF
        start.pumpUntil { state() == "PAUSED" }
        GlobalScope.launch { start.engine.enableSensorEngine(false) }
        start.pumpUntil(1_000) { false }
    }

    @Test
    fun withGpsAllowedOnlyInUseTheStateMachineStartsByRequestingALocation() {
        record()

        assertTrue(start.pumpUntil { state() == "UBI_REQUESTING" })
    }
}
