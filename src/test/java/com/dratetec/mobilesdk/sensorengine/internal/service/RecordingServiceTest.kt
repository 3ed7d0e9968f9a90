package com.dratetec.mobilesdk.sensorengine.internal.service

import android.app.Application
import android.app.Notification
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.talvario.sdk.internal.onecmt.EngineStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecordingServiceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun activityTransitionBroadcastStartsTheForegroundServiceWithItsNotification() {
        EngineStart(app)
        // The intent ActivityTransitionRegistrar's PendingIntent carries.
        app.sendBroadcast(Intent("com.dratetec.mobilesdk.sensorengine.ACTION_START_FOREGROUND").setClass(app, RecordingServiceStarterReceiver::class.java))
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(app).nextStartedService
        assertEquals(RecordingService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(RecordingService::class.java, started).create().startCommand(0, 1).get()

        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("tmo_foreground_service", notification.channelId)
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString().isNotEmpty())
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith("is recording your trips"))
    }
}
