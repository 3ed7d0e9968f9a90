package com.dratetec.mobilesdk.sensorengine.internal

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.talvario.sdk.internal.onecmt.EngineStart
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sensorengine.PlaybackState
import sensorengine.RecordState

@RunWith(RobolectricTestRunner::class)
class LogoutDataResetTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun logoutDeletesTheTickFilesAndResetsTheSessionTripCount() {
        val start = EngineStart(app)
        runBlocking { start.signIn("lou@example.com") }
        start.pumpUntil(1_000) { false }
        val prefs = app.getSharedPreferences("truemotion-recording.preferences", Context.MODE_PRIVATE)
        prefs.edit().putInt("session_trip_count", 3).commit()
        val filterDir = app.getDir("fil", Context.MODE_PRIVATE)
        val uploadsDir = app.getDir("uploads", Context.MODE_PRIVATE)
        File(filterDir, "t1").writeText("1")
        File(uploadsDir, "t0.bz2").writeText("0")

        runBlocking { start.core.authenticationManager.logout() }

        assertTrue(start.pumpUntil { prefs.getInt("session_trip_count", -1) == 0 })
        assertEquals(0, filterDir.list()!!.size + uploadsDir.list()!!.size)
        // The SDK starts the engine with neither recording nor playback.
        assertEquals(RecordState.Idle, runBlocking { start.engine.sensorRecorder.state.first() })
        assertEquals(PlaybackState.Idle, runBlocking { start.engine.sensorPlayback.state.first() })
    }
}
