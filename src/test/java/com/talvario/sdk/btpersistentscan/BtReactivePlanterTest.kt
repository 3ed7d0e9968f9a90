package com.talvario.sdk.btpersistentscan

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.talvario.sdk.BtScan8ConnectionUtility
import com.talvario.sdk.BtScanType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** Events that may have stopped the persistent scans start them again, once Bluetooth can scan. */
@RunWith(RobolectricTestRunner::class)
class BtReactivePlanterTest {

    @Test
    fun aReplantEventRestartsTheListenedScanOnlyWhileBluetoothCanScan() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = context.getSystemService(BluetoothManager::class.java).adapter
        val started = CopyOnWriteArrayList<BtScanType>()
        val utility = object : BtScan8ConnectionUtility {
            override fun startScan(scanType: BtScanType): Boolean { started.add(scanType); return true }
            override fun stopScan(scanType: BtScanType): Boolean = true
        }
        val localBroadcasts = LocalBroadcastManager.getInstance(context)
        val planter = BtReactivePlanterImpl(utility, context, localBroadcasts, CoroutineScope(Dispatchers.Default))
        planter.startListening(BtScanType.TAG)

        shadowOf(adapter).setEnabled(false)
        sendAndWait(localBroadcasts) { false }
        assertEquals(emptyList<BtScanType>(), started)

        shadowOf(adapter).setEnabled(true)
        sendAndWait(localBroadcasts) { started.isNotEmpty() }
        assertEquals(listOf(BtScanType.TAG), started)

        planter.stopListening(BtScanType.TAG)
        sendAndWait(localBroadcasts) { false }
        assertEquals(listOf(BtScanType.TAG), started)
    }

    /** Replanting is paced at one per 2 s; waits past that, or until done() holds. */
    private fun sendAndWait(localBroadcasts: LocalBroadcastManager, done: () -> Boolean) {
        localBroadcasts.sendBroadcast(Intent("com.talvario.action.ACTION_BT_AUTO"))
        shadowOf(Looper.getMainLooper()).idle()
        val deadline = System.currentTimeMillis() + 2_600
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        if (done()) return
        Thread.sleep(2_000)
    }
}
