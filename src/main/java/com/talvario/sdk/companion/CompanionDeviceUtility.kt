/*
 * Declares the operations for associating, observing and disassociating companion devices, and
 * builds one lazily created instance. On API 31 and above, the real implementation, built from the
 * associated-devices repository, the system CompanionDeviceManager, the scan enabler and a tag
 * UUID provider, is wrapped in SafeCompanionDeviceUtility with the package manager and config;
 * older releases get a no-op.
 */
package com.talvario.sdk.companion

import android.companion.AssociationRequest
import android.companion.CompanionDeviceManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.talvario.sdk.BtScanEnabler
import com.talvario.sdk.CompanionTagsUuidProvider
import com.talvario.sdk.InternalConfigExtensions
import com.talvario.sdk.companion.repository.AssociatedDevicesRepository

/**
 * Responsible for calling CompanionDeviceManager methods to observe devices and
 * react to device presence events.
 */
interface CompanionDeviceUtility {
    fun getAssociatedDevices(): Set<String>
    fun getAssociationRequest(): AssociationRequest?
    fun onDeviceAssociated(intent: Intent)
    /**
     * The two overloads take the association either as an Intent or as a device address string.
     */
    fun onDeviceAssociated(deviceAddress: String)
    fun observeAssociatedDevices()
    fun stopObservingDevices()
    fun disassociateDevice(deviceAddress: String)
    fun disassociateAllDevices()

    companion object {
        private var instance: CompanionDeviceUtility? = null

        @JvmStatic
        fun get(context: Context): CompanionDeviceUtility {
            if (instance == null) {
                instance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val associatedDevicesRepository = AssociatedDevicesRepository.get(context)
                    val companionDeviceManager = context.getSystemService(CompanionDeviceManager::class.java)
                    val btScanEnabler = BtScanEnabler.get()
                    val companionTagsUuidProvider = CompanionTagsUuidProvider(context)
                    val impl = CompanionDeviceUtilityImpl(
                        associatedDevicesRepository,
                        companionDeviceManager,
                        btScanEnabler,
                        companionTagsUuidProvider,
                    )
                    val packageManager = context.packageManager
                    val config = InternalConfigExtensions.get(context)
                    // Callers get the wrapper rather than impl; the package manager and config go
                    // only to the wrapper, so impl receives neither.
                    SafeCompanionDeviceUtility(packageManager, config, impl)
                } else {
                    NoOpCompanionDeviceUtility()
                }
            }
            // The instance lives for the process; the context argument of later calls is ignored.
            return instance!!
        }
    }
}
