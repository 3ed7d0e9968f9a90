package com.dratetec.mobilesdk.sensorengine.internal

import androidx.core.app.NotificationCompat
import app.sensor.InternalEngineConfiguration
import app.sensor.InternalNotificationConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import sensorengine.EngineMode
import sensorengine.PlaybackState
import sensorengine.RecordState
import sensorengine.SensorEngineUploadConfiguration
import sensorengine.SensorPlayback
import sensorengine.SensorRecorder

class StandbyStateFlowTest {
    @Test
    fun recordingPutsTheEngineInStandby() = runBlocking {
        val recording = MutableStateFlow<RecordState>(RecordState.Idle)
        val recorder = object : SensorRecorder { override val state = recording }
        val playback = object : SensorPlayback { override val state = emptyFlow<PlaybackState>() }
        val config = InternalEngineConfiguration(
            baseUrl = "http://127.0.0.1:18080/",
            internalNotificationConfiguration = InternalNotificationConfiguration(notificationExtender = NotificationCompat.WearableExtender()),
            playbackMode = PlaybackMode.RECORD,
            sensorEngineMode = EngineMode.TrueMotionMode,
            sensorEngineUploadConfiguration = SensorEngineUploadConfiguration(0),
        )
        val seen = mutableListOf<Boolean>()

        StandbyStateFlow(recorder, playback, config).standbyFlow.take(2).collect {
            seen.add(it)
            recording.value = RecordState.Recording
        }

        assertEquals(listOf(false, true), seen)
    }
}
