/*
 * Sets up and removes wake-up sources that may let the app start a foreground service: an instant
 * geofence and user activity transitions through CmsProvider, each only when its permissions are
 * held, plus a receiver for Bluetooth connection and discovery broadcasts. Both public calls just
 * post a task to one executor, so creation and removal run in order on one thread. lastRequestTime
 * ties the two tasks together: creation is throttled by it, and removal runs only when it is set
 * and resets it to zero.
 */
package com.talvario.sdk.internal.service

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import com.talvario.sdk.CLog
import com.talvario.sdk.Clock
import com.talvario.sdk.ForegroundLauncherTriggerReceiver
import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.util.PermissionUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * A class that create and removes requests to be woken up when the system might permit
 * starting a foreground service.
 */
internal class Android12ForegroundServiceUnblocker(
    private val mContext: Context,
    private val mBroadcastReceiver: BroadcastReceiver,
    private val mCmsProvider: CmsProvider,
    private val mExecutorService: ExecutorService,
) : ForegroundServiceUnblocker {

    /**
     * Zero means no requests are active; otherwise it holds the Clock.elapsedRealtime of the last
     * creation.
     */
    private var lastRequestTime: Long = 0

    constructor(
        context: Context,
        broadcastReceiver: ForegroundLauncherTriggerReceiver,
    ) : this(context, broadcastReceiver, CmsProvider(context), Executors.newSingleThreadExecutor())

    override fun cancelUnblockRequests() {
        mExecutorService.execute { clearUnblockRequestsTask() }
    }

    override fun createUnblockRequests() {
        mExecutorService.execute { createUnblockRequestsTask() }
    }

    private fun clearUnblockRequestsTask() {
        // Skipping when nothing was created avoids unregistering a receiver that is not
        // registered, which Android rejects with an exception.
        if (lastRequestTime != 0L) {
            lastRequestTime = 0L
            CLog.i(TAG, "clearUnblockRequests")
            if (PermissionUtils.hasGeofencePermissions(mContext)) {
                try {
                    mCmsProvider.removeInstantGeofence()
                } catch (e: Exception) {
                    CLog.e(TAG, "removeInstantGeofence failed", e)
                }
            }
            if (PermissionUtils.hasUserActivityPermissions(mContext)) {
                try {
                    mCmsProvider.removeInstantUserActivityTransitions()
                } catch (e: Exception) {
                    CLog.e(TAG, "removeInstantUserActivityTransitions failed", e)
                }
            }

            // Each removal failure is caught above, so the receiver is still unregistered.
            mContext.unregisterReceiver(mBroadcastReceiver)
        }
    }

    private fun createUnblockRequestsTask() {
        val now = Clock.elapsedRealtime()
        if (lastRequestTime != 0L) {
            // Example: requests created at 60,000 ms and asked for again at 200,000 ms are 140,000
            // ms apart, under the 300,000 ms cooldown, so nothing is created and the receiver is
            // not registered twice.
            if (now - lastRequestTime < getCooldownMillis()) {
                return
            }
        }
        CLog.i(TAG, "createUnblockRequests")
        // Set before the provider calls, so a failed geofence or transition request still counts
        // toward the cooldown and still lets removal run.
        lastRequestTime = now
        if (PermissionUtils.hasGeofencePermissions(mContext)) {
            try {
                val success = mCmsProvider.createInstantGeofence()
                CLog.i(TAG, "createUnblockRequests: geofence ${if (success) "OK" else "FAIL"}")
            } catch (e: Exception) {
                CLog.e(TAG, "createInstantGeofence failed", e)
            }
        } else {
            CLog.i(TAG, "createUnblockRequests: no geofence permission")
        }
        if (PermissionUtils.hasUserActivityPermissions(mContext)) {
            try {
                mCmsProvider.requestInstantUserActivityTransitions()
                CLog.i(TAG, "createUnblockRequests: UAT created")
            } catch (e: Exception) {
                CLog.e(TAG, "requestInstantUserActivityTransitions failed", e)
            }
        } else {
            CLog.i(TAG, "createUnblockRequests: no UaT permission")
        }

        // also add a Bluetooth broadcast listener
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        // The same receiver instance is unregistered by clearUnblockRequestsTask.
        mContext.registerReceiver(mBroadcastReceiver, intentFilter)

    }


    companion object {
        const val TAG = "Android12FGSUnblocker"

        private fun getCooldownMillis(): Long {
            return TimeUnit.MINUTES.toMillis(5)
        }
    }
}
