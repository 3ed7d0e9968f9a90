/*
 * Implements the companion device utility with every operation doing nothing. The getters return
 * an empty set and a null association request, and the action methods neither throw nor touch any
 * device, association or scan state.
 */
package com.talvario.sdk.companion

import android.companion.AssociationRequest
import android.content.Intent

internal class NoOpCompanionDeviceUtility : CompanionDeviceUtility {
    override fun disassociateAllDevices() {
    }

    override fun disassociateDevice(macAddress: String) {
    }

    override fun getAssociatedDevices(): Set<String> {
        return associatedDevices
    }

    override fun getAssociationRequest(): AssociationRequest? {
        return associationRequest
    }

    override fun onDeviceAssociated(intent: Intent) {
    }

    override fun onDeviceAssociated(macAddress: String) {
    }

    override fun observeAssociatedDevices() {
    }

    override fun stopObservingDevices() {
    }

    private var associationRequest: AssociationRequest? = null
    private val associatedDevices = emptySet<String>()
}
