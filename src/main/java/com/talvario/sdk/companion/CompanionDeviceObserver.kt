/*
 * Declares scheduling and cancellation of periodic companion-device observation work, and hands
 * out one lazily built instance backed by WorkManager.
 */
package com.talvario.sdk.companion

import android.content.Context
import androidx.work.WorkManager

/**
 * Responsible for setting up the schedule to observe associated companion devices.
 */
interface CompanionDeviceObserver {

    fun scheduleObservationWork()

    fun cancelObservationWork()

    companion object {
        private var instance: CompanionDeviceObserver? = null

        @JvmStatic
        fun get(context: Context): CompanionDeviceObserver {
            // Only the first call's context picks the WorkManager; later calls ignore their
            // context argument.
            if (instance == null) {
                val workManager = WorkManager.getInstance(context)
                instance = CompanionDeviceObserverImpl(workManager)
            }
            return instance!!
        }
    }
}
