package app.sensor

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.sensorengine.internal.AndroidScreenStateWrapper
import com.dratetec.mobilesdk.sensorengine.internal.ScreenEventFlow
import com.dratetec.mobilesdk.sensorengine.internal.UiTupleFlow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UiTuple
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreenStateFlowProviderTest {
    @Test
    fun screenOffThenOnBecomesScreenTuples() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val power = context.getSystemService(PowerManager::class.java)
        val keyguard = context.getSystemService(KeyguardManager::class.java)
        val clock = object : TimedFlag {
            override fun getElapsedMillis() = 42L
            override fun isActive() = true
        }
        val wrapper = AndroidScreenStateWrapper(power, keyguard)
        val provider = ScreenStateFlowProvider(wrapper, clock)
        shadowOf(power).setIsInteractive(false)
        shadowOf(keyguard).setKeyguardLocked(true)
        val states = wrapper.observeScreenState(10)
        val events = ScreenEventFlow(states, provider).distinctUntilChanged()
        val tuples = UiTupleFlow(events, provider).take(2)

        val seen = mutableListOf<UiTuple>()
        tuples.collect {
            seen.add(it)
            shadowOf(power).setIsInteractive(true)
            shadowOf(keyguard).setKeyguardLocked(false)
        }

        assertEquals(
            listOf(UiTuple(42L, UiTuple.UiEvent.SCREEN_OFF_LOCKED), UiTuple(42L, UiTuple.UiEvent.SCREEN_ON_UNLOCKED)),
            seen,
        )
    }
}
