package com.talvario.sdk

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import com.talvario.sdk.bluetooth.BtScanVersion
import java.util.Locale

/**
 * Receives the results of the PendingIntent Bluetooth scans (API 26+) and hands each record to the
 * tag controller (tag scans) or the SVR handler (SVR scans).
 */
class BtScan8Receiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!Sdk.isInitialized()) {
            CLog.w(TAG, "SDK is not initialized")
            return
        }
        val handler: TagHandler = when (intent.action) {
            "com.talvario.btscan.action.ACTION_TAG_CALLBACK" -> TagController.get(context)
            "com.talvario.btscan.action.ACTION_SVR_CALLBACK" -> SvrSource.get(context)
            else -> return
        }
        val errorCode = intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, 0)
        if (errorCode != 0) {
            CLog.w(TAG, "${intent.action} scan failed: $errorCode")
            return
        }
        val results = IntentCompat.getParcelableArrayListExtra(intent, BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, ScanResult::class.java)
            ?: return
        for (result in results) {
            val address = result.device?.address ?: continue
            val bytes = result.scanRecord?.bytes ?: continue
            handler.handleTag(BtScanRecord(address.lowercase(Locale.US), bytes, result.rssi, BtScanVersion.BT8))
        }
    }

    companion object {
        private const val TAG = "BtScan8Receiver"
    }
}
