/*
 * Keeps a set of device addresses under one SharedPreferences key. Adding and removing both read
 * the stored set, change it, and write the whole set back. Reading reconciles the stored set with
 * the addresses the CompanionDeviceManager still reports. Any address the manager no longer
 * reports is dropped before the set is returned.
 */
package com.talvario.sdk.companion.repository

import android.companion.CompanionDeviceManager
import android.content.SharedPreferences

import com.talvario.sdk.CLog

class AssociatedDevicesRepositoryImpl(
    private val sharedPrefs: SharedPreferences,
    private val companionDeviceManager: CompanionDeviceManager
) : AssociatedDevicesRepository {

    override fun addAssociatedDevice(address: String) {
        // Set addition, so adding an address already stored leaves the set unchanged.
        val updatedDevices = loadAssociatedDevices() + address
        // apply() updates the in-memory preferences at once, so the next loadAssociatedDevices
        // call already sees this change.
        sharedPrefs.edit().putStringSet(ASSOCIATED_COMPANION_DEVICES, updatedDevices).apply()
    }

    override fun getAssociatedDevices(): Set<String> = syncAssociatedDevices()

    override fun removeAssociatedDevice(address: String) {
        val updatedDevices = loadAssociatedDevices() - address
        sharedPrefs.edit().putStringSet(ASSOCIATED_COMPANION_DEVICES, updatedDevices).apply()
    }

    /**
     * Falls back to an empty set when nothing has been stored yet.
     */
    private fun loadAssociatedDevices(): Set<String> = sharedPrefs.getStringSet(ASSOCIATED_COMPANION_DEVICES, emptySet()) ?: emptySet()

    // Drops stored devices that the Companion Device Manager no longer reports as associated
    private fun syncAssociatedDevices(): Set<String> {
        val associatedDevices = loadAssociatedDevices()

        val associationFromCompanionDeviceManager = companionDeviceManager.associations
        associatedDevices.forEach { deviceAddress ->
            if (!associationFromCompanionDeviceManager.contains(deviceAddress)) {
                CLog.w(
                    TAG,
                    "Repository contains device not associated via Companion Device Manager: $deviceAddress"
                )
                // The loop walks the snapshot taken before it, so removals inside it do not
                // disturb the iteration; each removal rewrites the stored set.
                removeAssociatedDevice(deviceAddress)
            }
        }

        // Reloads to return the pruned set; for example, stored {A, B} with the manager reporting
        // [A] removes B and returns {A}.
        return loadAssociatedDevices()
    }

    private companion object {
        const val TAG = "AssociatedDevicesRepo"
        const val ASSOCIATED_COMPANION_DEVICES = "associated_companion_devices"
    }

}
