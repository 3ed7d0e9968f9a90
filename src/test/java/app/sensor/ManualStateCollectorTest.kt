package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.TransitionEffect
import com.dratetec.mobilesdk.sensorengineinterface.internal.DrivingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManualStateCollectorTest {
    @Test
    fun aManualDrivingRequestMovesTheStateToDriving() = runBlocking {
        val manualState = DrivingStateHolder()
        val bus = EventBus()
        val transitions = Channel<StateTransition>(Channel.UNLIMITED)
        val listener = launch(Dispatchers.Unconfined) { bus.events.collect { transitions.send(it) } }
        val collector = launch(Dispatchers.Unconfined) { ManualStateCollector(manualState, bus).flush() }

        assertEquals(StateTransition(NotDrivingState.INSTANCE, "Manual", TransitionEffect.NO_CHANGE), transitions.receive())
        manualState.setDrivingState(DrivingState.DRIVING)
        assertEquals(StateTransition(DrivingConfigType.INSTANCE, "Manual", TransitionEffect.NO_CHANGE), transitions.receive())

        collector.cancel()
        listener.cancel()
    }
}
