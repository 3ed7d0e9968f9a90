/*
 * Handles an incoming broadcast by asking BroadcastSender2 to unblock starting the foreground
 * service, passing the intent action, or a fixed label when the action is null.
 */
package com.talvario.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class ForegroundLauncherTriggerReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "TriggerReceiver"
        private const val UNKNOWN = "Unknown Intent Action"
    }

    override fun onReceive(context: Context, intent: Intent) {
        CLog.i(TAG, "onReceive: ${intent.action}")
        BroadcastSender2.get(context).unblockStartForegroundService(intent.action ?: UNKNOWN)
    }
}
