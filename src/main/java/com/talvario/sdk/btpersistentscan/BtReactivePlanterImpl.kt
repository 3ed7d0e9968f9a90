package com.talvario.sdk.btpersistentscan

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talvario.sdk.BtScan8ConnectionUtility
import com.talvario.sdk.BtScanType
import com.talvario.sdk.CLog
import com.talvario.sdk.internal.di.GlobalScope
import com.talvario.sdk.util.TagUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch

/**
 * Default implementation of [BtReactivePlanter] that uses Android's BroadcastReceiver system.
 *
 * This implementation listens to a variety of app-specific broadcasts and BT state changes
 * to determine when replanting is necessary. It uses a hybrid approach:
 * - Local broadcasts for internal app events.
 * - Global BroadcastReceiver for system events like BT toggle and Airplane mode.
 *
 * Incoming actions are passed through a [MutableSharedFlow] and a time-based flow operator
 * using [MIN_REPLANTING_EVERY] before scans are started.
 */
class BtReactivePlanterImpl (
    private val connectionUtility: BtScan8ConnectionUtility,
    private val context: Context,
    private val localBroadcastManager: LocalBroadcastManager,
    @param:GlobalScope
    private val scope: CoroutineScope
): BtReactivePlanter {

    /**
     * Guarded by the synchronized start and stop methods; the collector coroutine copies it under
     * the same lock.
     */
    private val scanTypes: MutableSet<BtScanType> = mutableSetOf()

    private companion object {
        private const val TAG = "BtReactivePlanter"

        /** Minimum duration between replanting attempts in milliseconds. **/
        private const val MIN_REPLANTING_EVERY = 2000L
    }

    private var receiverRegistered = false

    /**
     * tryEmit never suspends; with one extra buffer slot and no subscriber lag, a burst beyond the
     * buffer drops actions instead of blocking onReceive.
     */
    private val actions: MutableSharedFlow<String> = MutableSharedFlow(extraBufferCapacity = 1)

    /**
     * The collector is launched at construction, so actions emitted before any receiver is
     * registered still have a subscriber.
     */
    init {
        run()
    }

    /**
     * Starts the background coroutine that listens for actions and triggers scanning.
     */
    fun run() {
        // Runs in the injected global scope, so the collector outlives any single start/stop cycle
        // and is never cancelled here.
        scope.launch {
            // applies the minimum replanting interval to the incoming actions
            actions.sample(MIN_REPLANTING_EVERY)
                .collect {
                    CLog.i(TAG, "Received " + it)
                    // Scans start only when the permission check passes; otherwise the action is
                    // logged and dropped.
                    if (TagUtils.canBtScan(context)) {
                        // Every registered scan type is replanted on each action, not only the one
                        // whose broadcast arrived.
                        synchronized(this@BtReactivePlanterImpl) { scanTypes.toList() }.forEach {
                            connectionUtility.startScan(it)
                        }
                    }
                }
        }
    }

    /**
     * Local and global receivers are separate instances so each can be unregistered from its own
     * broadcaster.
     */
    private val localReceiver: BroadcastReceiver by lazy { createReceiver() }
    private val globalReceiver: BroadcastReceiver by lazy { createReceiver() }

    /**
     * Actions with a null action string are ignored.
     */
    private fun createReceiver(): BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.action?.let {
                CLog.v(TAG, "Sending $it")
                actions.tryEmit(it)
            }
        }
    }

    @Synchronized
    override fun startListening(btScanType: BtScanType) {
        // The set deduplicates, so repeated starts for one type need a single stop.
        scanTypes.add(btScanType)
        // Receivers are registered once, shared by all scan types.
        if (!receiverRegistered) {
            localBroadcastManager.registerReceiver(
                localReceiver,
                IntentFilter().apply {
                    addAction(
                        "com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED",
                    )
                    addAction(
                        "com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED",
                    )
                    addAction(
                        "com.talvario.action.ACTION_APP_LIFECYCLE_FOREGROUND"
                    )
                    addAction(
                        "com.talvario.cms.action.ACTION_USER_ACTIVITY_TRANSITION_RECEIVED",
                    )
                    addAction(
                        "com.talvario.action.ACTION_BT_AUTO"
                    )
                    addAction(
                        "com.talvario.action.ACTION_TAG_CONNECTION_CHANGED",
                    )
                })
            // System events such as Bluetooth toggle, idle mode and airplane mode arrive only
            // through the context receiver, not local broadcasts.
            context.registerReceiver(
                globalReceiver,
                IntentFilter().apply {
                    addAction(
                        BluetoothAdapter.ACTION_STATE_CHANGED,
                    )
                    addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
                    addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED)
                })
            receiverRegistered = true

            CLog.i(TAG, "Listening for replant events")
        } else {
            CLog.v(TAG, "Receiver already active")
        }
    }

    @Suppress("DEPRECATION")
    @Synchronized
    override fun stopListening(btScanType: BtScanType) {
        scanTypes.remove(btScanType)
        // Receivers stay registered until the last scan type stops; removing an unknown type is
        // harmless.
        if (scanTypes.isEmpty() && receiverRegistered) {
            localBroadcastManager.unregisterReceiver(localReceiver)
            context.unregisterReceiver(globalReceiver)

            // Cleared so a later start registers the receivers again.
            receiverRegistered = false

            CLog.i(TAG, "Stopped listening for replant events")
        } else {
            CLog.v(TAG, "No active receiver or other scan types active")
        }
    }
}
