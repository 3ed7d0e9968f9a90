package com.talvario.sdk.hardbrake

import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sensorengine.HardBrakeSensorEvent

@RunWith(RobolectricTestRunner::class)
class HardBrakeDetectorImplTest {

    /** The sensor engine's detector as the SDK receives it: a stream of hard-brake events. */
    private class EngineDetector : sensorengine.HardBrakeDetector {
        val flow = MutableSharedFlow<HardBrakeSensorEvent>()
        override fun events(): SharedFlow<HardBrakeSensorEvent> = flow
        override fun state(): StateFlow<HardBrakeSensorEvent?> = MutableStateFlow(null)
    }

    @Test
    fun engineEventsReachTheListenerUntilItIsRemovedAndEventsWithoutIdAreDropped(): Unit = runBlocking {
        val engine = EngineDetector()
        val detector = HardBrakeDetectorImpl(engine, CoroutineScope(Dispatchers.Unconfined))
        val received = mutableListOf<HardBrakeEvent>()
        val at = ZonedDateTime.ofInstant(Instant.ofEpochMilli(1_700_000_000_000), ZoneOffset.UTC)

        detector.setListener(object : HardBrakeEventListener {
            override fun onHardBrake(event: HardBrakeEvent) {
                received.add(event)
            }
        })
        engine.flow.emit(HardBrakeSensorEvent(at, 0.8, "hb-1"))
        engine.flow.emit(HardBrakeSensorEvent(at, 0.9, null))
        detector.setListener(null)
        engine.flow.emit(HardBrakeSensorEvent(at, 0.7, "hb-2"))

        assertEquals(listOf(HardBrakeEvent(Date(1_700_000_000_000), "hb-1")), received)
    }
}
