/*
 * Reacts when the system reports that an associated tag device has appeared or disappeared, and
 * passes each address to TagController. An appearance is handled only while the companion device
 * manager flag is on. A disappearance always cancels the pending delay for that address, whatever
 * the flag.
 */
package com.talvario.sdk

import android.companion.CompanionDeviceService
import android.content.Intent
import android.os.Build

import androidx.annotation.RequiresApi

/**
 * This service listens when the smartphone gets connected (appears) or disconnected (disappears)
 * to one of the tag devices.
 * */
@RequiresApi(Build.VERSION_CODES.S)
internal class CmtCompanionService : CompanionDeviceService() {

    override fun onDeviceAppeared(address: String) {
        // The flag is read on every callback, so turning it on or off takes effect without
        // restarting the service.
        if (InternalConfiguration.get(this).isCompanionDeviceManagerEnabled()) {
            CLog.i("CmtCompanionService", "CmtCompanionService onDeviceAppeared: $address")
            TagController.get(this).handleCompanionDevice(address)

        } else {
            CLog.w(
                "CmtCompanionService",
                "Ignoring CmtCompanionService onDeviceAppeared: $address, as feature flag is disabled"
            )
        }
    }

    override fun onDeviceDisappeared(address: String) {
        CLog.i("CmtCompanionService", "CmtCompanionService onDeviceDisappeared: $address")
        // Runs even with the flag off, so a delay started while the flag was on is still
        // cancelled.
        TagController.get(this).cancelCompanionDeviceDelay(address)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        CLog.d("CmtCompanionService", "CmtCompanionService onStartCommand")
        // Only logs; the start result comes from the base service unchanged.
        return super.onStartCommand(intent, flags, startId)
    }
}
