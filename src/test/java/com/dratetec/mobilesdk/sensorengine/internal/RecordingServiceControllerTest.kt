package com.dratetec.mobilesdk.sensorengine.internal

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sensor.Lifecycle2
import com.dratetec.mobilesdk.sensorengine.internal.service.RecordingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** RecordingService's start and stop as the engine asks for them before and after the service is in the foreground. */
@RunWith(RobolectricTestRunner::class)
class RecordingServiceControllerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val retry = object : Lifecycle2 {
        override fun start() = Unit
        override fun stop() = Unit
    }

    @Test
    fun stopAskedBeforeTheServiceIsInTheForegroundIsAppliedOnceItIs() {
        val controller = RecordingServiceController(app, retry)

        controller.start()
        assertEquals(RecordingService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        controller.pause()
        assertNull(shadowOf(app).nextStoppedService)

        controller.stopAll()
        assertEquals(RecordingService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun startAskedWhileStoppedWaitsForResume() {
        val controller = RecordingServiceController(app, retry)
        controller.stopAll()
        controller.pause()
        shadowOf(app).nextStoppedService

        controller.start()
        assertNull(shadowOf(app).nextStartedService)
        controller.resume()
        assertEquals(RecordingService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
