package com.dratetec.mobilesdk.sensorengine.internal

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import app.sensor.BroadcastContext
import app.sensor.BuildMaster
import app.sensor.PermissionChecker
import app.sensor.StringListProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneStateWrapperTest {
    @Test
    fun aPhoneStateBroadcastEmitsTheNewCallState() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val telephony = context.getSystemService(TelephonyManager::class.java)
        val asked = mutableListOf<String>()
        val watcher = object : StringListProcessor { override suspend fun process(list: List<String>) { asked.addAll(list) } }
        val checker = object : PermissionChecker { override fun hasPermission(permission: String) = true }
        val wrapper = PhoneStateWrapper(BroadcastContext(context), telephony, BuildMaster(), checker, watcher)
        val seen = mutableListOf<Int>()

        val job = CoroutineScope(Dispatchers.Unconfined).launch { wrapper.getFlow().collect { seen.add(it) } }
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING)
        context.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        job.cancel()

        assertEquals(listOf(android.Manifest.permission.READ_PHONE_STATE), asked)
        assertEquals(TelephonyManager.CALL_STATE_IDLE, seen.first())
        assertEquals(TelephonyManager.CALL_STATE_RINGING, seen.last())
    }
}
