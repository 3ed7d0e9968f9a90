/*
 * Builds the broadcast PendingIntent through which scan results for a scan type reach
 * BtScan8Receiver; the intent's action tells TAG and SVR apart.
 */
package com.talvario.sdk

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

internal fun getBtScanPendingIntent(context: Context, scanType: BtScanType): PendingIntent {
    // From Android 12 (S) a mutability flag is required. It is set to mutable so the system can
    // add scan results to the intent.
    val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }
    val action = when (scanType) {
        BtScanType.TAG -> "com.talvario.btscan.action.ACTION_TAG_CALLBACK"
        BtScanType.SVR -> "com.talvario.btscan.action.ACTION_SVR_CALLBACK"
    }

    // Both types use request code 0, but their actions differ, so each type gets its own
    // PendingIntent. FLAG_UPDATE_CURRENT reuses a matching one.
    return PendingIntent.getBroadcast(
        context,
        0,
        Intent(context, BtScan8Receiver::class.java).setAction(action),
        flag
    )
}
