/*
 * Exposes the public companion-tag API as a thin layer in which each call passes unchanged to the
 * companion device utility. The status is read from the device state on every access rather than
 * cached, and any exception the utility throws reaches the caller as is.
 */
package com.talvario.sdk.companion

import android.companion.AssociationRequest
import android.content.Intent
import com.talvario.sdk.types.CompanionDeviceStatus

internal class CompanionTagManagerImpl(
    private val companionDeviceUtility: CompanionDeviceUtility,
    private val companionDeviceState: CompanionDeviceState,
) : CompanionTagManager {
    override val status: CompanionDeviceStatus
        get() = companionDeviceState.status

    override fun getAssociatedDevices(): Set<String> {
        return companionDeviceUtility.getAssociatedDevices()
    }

    override fun getAssociationRequest(): AssociationRequest? {
        return companionDeviceUtility.getAssociationRequest()
    }

    override fun onDeviceAssociated(intent: Intent) {
        return companionDeviceUtility.onDeviceAssociated(intent)
    }

    override fun disassociateDevice(address: String) {
        companionDeviceUtility.disassociateDevice(address)
    }
}
