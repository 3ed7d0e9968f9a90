/*
 * Wraps the concrete companion utility so that calls reaching the companion-device manager first
 * check that the device has the companion setup system feature. Calls that create associations or
 * start observation also require the SDK config to enable the feature. A failed check throws
 * IllegalStateException and the delegate is not called. Reading the stored devices and building
 * the association request pass straight through without checks.
 */
package com.talvario.sdk.companion

import android.companion.AssociationRequest
import android.content.Intent
import android.content.pm.PackageManager
import com.talvario.sdk.InternalConfigExtensions

internal class SafeCompanionDeviceUtility(
    private val packageManager: PackageManager,
    private val config: InternalConfigExtensions,
    private val delegate: CompanionDeviceUtilityImpl,
) : CompanionDeviceUtility {
    override fun disassociateAllDevices() {
        runWhenFeatureAvailable {
            delegate.disassociateAllDevices()
        }
    }

    /**
     * Disassociation and stopping observation check only the system feature, so they still run
     * when the config flag is off.
     */
    override fun disassociateDevice(macAddress: String) {
        runWhenFeatureAvailable {
            delegate.disassociateDevice(macAddress)
        }
    }

    override fun getAssociatedDevices(): Set<String> {
        // Just return the stored associated devices - don't throw an exception
        return delegate.getAssociatedDevices()
    }

    override fun getAssociationRequest(): AssociationRequest {
        // No feature check needed as building the request does not use the CompanionDeviceManager
        return delegate.getAssociationRequest()
    }

    override fun onDeviceAssociated(intent: Intent) {
        runWhenFeatureAvailable {
            // The system-feature check runs first, so on a device without the feature the error
            // names that feature even when the config flag is also off.
            runWhenCompanionEnabled {
                delegate.onDeviceAssociated(intent)
            }
        }
    }

    override fun onDeviceAssociated(macAddress: String) {
        runWhenFeatureAvailable {
            runWhenCompanionEnabled {
                delegate.onDeviceAssociated(macAddress)
            }
        }
    }

    override fun observeAssociatedDevices() {
        runWhenFeatureAvailable {
            runWhenCompanionEnabled {
                delegate.observeAssociatedDevices()
            }
        }
    }

    override fun stopObservingDevices() {
        runWhenFeatureAvailable {
            delegate.stopObservingDevices()
        }
    }

    private fun runWhenCompanionEnabled(block: () -> Unit) {
        if (!config.isCompanionDeviceManagerEnabled) {
            throw IllegalStateException("Companion Device SDK feature is not enabled")
        }
        block()
    }

    private fun runWhenFeatureAvailable(block: () -> Unit) {
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP)) {
            throw IllegalStateException("Required system feature ${PackageManager.FEATURE_COMPANION_DEVICE_SETUP} is not available")
        }
        block()
    }
}
