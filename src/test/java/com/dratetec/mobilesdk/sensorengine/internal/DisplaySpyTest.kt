package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.AndroidDisplayState
import app.sensor.DisplayStateInfo
import app.sensor.DisplayStateRecorder
import app.sensor.PayloadSink
import app.sensor.UpdateSource
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.Payload
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedDisplayStateData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class DisplaySpyTest {
    @Test
    fun eachDisplayStateIsRecordedOnItsWayThrough() = runBlocking {
        val state = AndroidDisplayState(2, true)
        val source = object : UpdateSource { override fun getFlow(): Flow<DisplayStateInfo> = flowOf(state) }
        val recorded = mutableListOf<Payload>()
        val sink = PayloadSink { recorded.add(it) }

        val passed = DisplaySpy(source, sink, DisplayStateRecorder()).getFlow().toList()

        assertEquals(listOf<DisplayStateInfo>(state), passed)
        assertEquals(listOf<Payload>(RecordedDisplayStateData(2, true)), recorded)
    }
}
