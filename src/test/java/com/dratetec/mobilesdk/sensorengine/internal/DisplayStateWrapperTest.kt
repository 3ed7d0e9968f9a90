package com.dratetec.mobilesdk.sensorengine.internal

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.Display
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import app.sensor.BroadcastContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DisplayStateWrapperTest {
    @Test
    fun screenOffAndUserPresentBroadcastsBecomeDisplayStates() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val wrapper = DisplayStateWrapper(BroadcastContext(context), context.getSystemService(WindowManager::class.java), scope)

        context.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        val off = runBlocking { wrapper.getFlow().first() }
        context.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(Looper.getMainLooper()).idle()
        val present = runBlocking { wrapper.getFlow().first() }
        scope.cancel()

        assertEquals(false, off.isEnabled)
        assertEquals(true, present.isEnabled)
        assertEquals(Display.STATE_ON, present.level)
    }
}
