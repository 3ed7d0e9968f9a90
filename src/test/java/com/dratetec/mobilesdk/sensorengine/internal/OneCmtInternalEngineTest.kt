package com.dratetec.mobilesdk.sensorengine.internal

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sensor.EventBus
import com.dratetec.mobilesdk.sensorengineinterface.internal.DrivingState
import com.talvario.sdk.internal.onecmt.EngineStart
import com.talvario.sdk.util.Sp
import engine.SensorEngineHolder
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OneCmtInternalEngineTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun manualDrivingStatesTheSdkSetsMoveTheStateMachineIntoAndOutOfADrive() {
        Sp.get(app).edit().putBoolean("data_collection_1sdk", true).commit()
        val start = EngineStart(app)
        val driving = CopyOnWriteArrayList<Boolean>()
        GlobalScope.launch { start.engine.recordingManager.stateFlow.collect { driving.add(it) } }
        GlobalScope.launch { start.engine.enableSensorEngine(true) }
        val transitions = (SensorEngineHolder.component!!.r.get() as EventBus).eventChannel as MutableSharedFlow<*>
        assertTrue(start.pumpUntil { transitions.subscriptionCount.value > 0 })

        start.engine.manualStateManager.setDrivingState(DrivingState.DRIVING)
        assertTrue(start.pumpUntil { driving.lastOrNull() == true })
        start.engine.manualStateManager.setDrivingState(DrivingState.NOT_DRIVING)
        assertTrue(start.pumpUntil { driving.last() == false })

        assertEquals(listOf(true, false), driving.dropWhile { !it })
    }
}
