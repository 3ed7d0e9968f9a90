/*
 * Exposes the companion device feature's status through a lazily created singleton, picking the
 * real implementation on Android 12 (API 31, S) and above and a no-op one on older releases.
 */
package com.talvario.sdk.companion

import android.content.Context
import android.os.Build
import com.talvario.sdk.InternalConfigExtensions
import com.talvario.sdk.companion.repository.AssociatedDevicesRepository
import com.talvario.sdk.types.CompanionDeviceStatus

/**
 * Singleton responsible for providing information about the status of CompanionDeviceManager
 */
interface CompanionDeviceState {
    val status: CompanionDeviceStatus
    fun isCompanionDeviceActive(): Boolean

    companion object {
        private var instance: CompanionDeviceState? = null

        @JvmStatic
        fun get(context: Context): CompanionDeviceState {
            if (instance == null) {
                // The SDK check happens once; the chosen implementation is kept for the process,
                // with its dependencies taken from the first caller's context.
                instance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val packageManager = context.packageManager
                    val associatedDevicesRepository = AssociatedDevicesRepository.get(context)
                    val internalConfig = InternalConfigExtensions.get(context)
                    CompanionDeviceStateImpl(packageManager, associatedDevicesRepository, internalConfig)
                } else {
                    NoOpCompanionDeviceState()
                }
            }
            return instance!!
        }
    }
}
