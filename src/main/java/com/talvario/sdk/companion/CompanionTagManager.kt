package com.talvario.sdk.companion

import android.companion.AssociationRequest
import android.content.Context
import android.content.Intent
import com.talvario.sdk.types.CompanionDeviceStatus

/**
 * CompanionTagManager provides APIs for associating and managing companion tags
 */
interface CompanionTagManager {
    /**
     * The status of the companion device manager
     */
    val status: CompanionDeviceStatus

    /**
     * Gets the set of associated devices
     */
    fun getAssociatedDevices(): Set<String>

    /**
     * Gets the association request used to scan and associate devices
     */
    fun getAssociationRequest(): AssociationRequest?

    /**
     * Handle a successfully associated device
     * @param intent intent that contains the associated device if the association was
     * launched via
     *  Companion Device Manager
     */
    fun onDeviceAssociated(intent: Intent)

    /**
     * Disassociates a device
     */
    fun disassociateDevice(address: String)

    /**
     * Lazily created singleton; the check and assignment are not synchronized.
     */
    companion object {
        private var instance: CompanionTagManager? = null

        /**
         * Returns the singleton instance of [CompanionTagManager]
         */
        @JvmStatic
        fun get(context: Context): CompanionTagManager {
            // The first caller's context builds the dependencies; later calls ignore their context
            // argument.
            if (instance == null) {
                instance = CompanionTagManagerImpl(
                    CompanionDeviceUtility.get(context),
                    CompanionDeviceState.get(context),
                )
            }
            return instance!!
        }
    }
}
