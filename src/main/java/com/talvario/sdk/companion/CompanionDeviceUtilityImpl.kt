/*
 * Keeps the Android companion-device manager, a stored set of associated MAC addresses and the
 * app's own Bluetooth scanning in step. Associating a device adds its upper-cased address to the
 * repository and starts presence observation. Disassociating stops observation, drops the
 * association and removes the address. The app's scans under the companion restart mode are
 * disabled while stored devices are observed, and re-enabled once none remain or observation
 * stops. Every method reads the stored set straight from the repository, so it acts on the current
 * state rather than a cached copy.
 */
package com.talvario.sdk.companion

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.companion.AssociationRequest
import android.companion.BluetoothLeDeviceFilter
import android.companion.CompanionDeviceManager
import android.content.Intent
import android.os.Parcelable
import com.talvario.sdk.BtScanEnabler
import com.talvario.sdk.CLog
import com.talvario.sdk.CompanionTagsUuidProvider
import com.talvario.sdk.companion.repository.AssociatedDevicesRepository
import com.talvario.sdk.internal.types.BtScanRestart

internal class CompanionDeviceUtilityImpl(
    private val repository: AssociatedDevicesRepository,
    private val deviceManager: CompanionDeviceManager,
    private val btScanEnabler: BtScanEnabler,
    private val uuidProvider: CompanionTagsUuidProvider,
) : CompanionDeviceUtility {

    /**
     * Uses the stored addresses exactly as stored, with no upper-casing, and re-enables scans once
     * after the loop rather than once per device.
     */
    override fun disassociateAllDevices() {
        val associatedDevices = repository.getAssociatedDevices()
        if (associatedDevices.isNotEmpty()) {
            CLog.i(TAG, "Disassociating devices: ${associatedDevices.joinToString()}")
            associatedDevices.forEach {
                // Presence observation is stopped before disassociating, while the address is
                // still associated, because the manager rejects presence calls for addresses it
                // does not hold as associated.
                deviceManager.stopObservingDevicePresence(it)
                deviceManager.disassociate(it)
                repository.removeAssociatedDevice(it)
            }
            btScanEnabler.enableScans(BtScanRestart.COMPANION_DEVICE_MODE)
        } else {
            CLog.i(TAG, "No associated devices to disassociate from")
        }
    }

    override fun disassociateDevice(macAddress: String) {
        // Addresses are stored upper-cased, so a lower-case input still matches its stored entry
        // in the contains check below.
        val normalizedMac = macAddress.uppercase()
        val isAssociated = repository.getAssociatedDevices().contains(normalizedMac)
        if (isAssociated) {
            deviceManager.stopObservingDevicePresence(normalizedMac)
            deviceManager.disassociate(normalizedMac)
            repository.removeAssociatedDevice(normalizedMac)
            CLog.i(TAG, "Disassociated device: $normalizedMac")
            // Scans come back only when the last device goes: with two stored devices, removing
            // one leaves one and scans stay off, and removing the second re-enables them.
            if (repository.getAssociatedDevices().isEmpty()) {
                btScanEnabler.enableScans(BtScanRestart.COMPANION_DEVICE_MODE)
            }
        } else {
            CLog.w(TAG, "Device $normalizedMac is not associated, skipping disassociation")
        }
    }

    override fun getAssociatedDevices(): Set<String> {
        return repository.getAssociatedDevices()
    }

    override fun getAssociationRequest(): AssociationRequest {
        // Adds one device filter per manufacturer-data entry, each matching advertisements that
        // carry that data under company id MFG_ID_CMT, so an empty list adds no filters.
        // setSingleDevice(false) lets the chooser offer several matching devices.
        val manufacturerData = uuidProvider.getManufactureDataForViableUuids()

        val associationRequest = AssociationRequest.Builder().apply {
            manufacturerData.forEach { data ->
                val scanFilter = ScanFilter.Builder()
                    .setManufacturerData(MFG_ID_CMT, data)
                    .build()

                // The chooser shows each device under the prefix "Tag: " followed by the
                // characters of its advertised name from index 0 up to DEVICE_ID_END_INDEX.
                val deviceFilter = BluetoothLeDeviceFilter.Builder()
                    .setScanFilter(scanFilter)
                    .setRenameFromName("Tag: ", "", 0, DEVICE_ID_END_INDEX)
                    .build()

                addDeviceFilter(deviceFilter)
            }
        }.setSingleDevice(false).build()

        return associationRequest
    }

    override fun observeAssociatedDevices() {
        val associatedDevices = repository.getAssociatedDevices()
        if (associatedDevices.isNotEmpty()) {
            CLog.i(TAG, "Observing devices: ${associatedDevices.joinToString()}")
            // Scans are turned off before observation starts, and calling this again with the same
            // set repeats both steps.
            btScanEnabler.disableScans(BtScanRestart.COMPANION_DEVICE_MODE)
            associatedDevices.forEach { macAddress ->
                deviceManager.startObservingDevicePresence(macAddress)
            }
        } else {
            CLog.i(TAG, "No associated devices, skipping observation")
        }
    }

    override fun onDeviceAssociated(intent: Intent) {
        // Throws IllegalArgumentException when the extra is missing or is not a ScanResult, so
        // only associations made from a BLE scan result are accepted.
        val scanResult =
            intent.getParcelableExtra<Parcelable>(CompanionDeviceManager.EXTRA_DEVICE) as? ScanResult
                ?: throw IllegalArgumentException("Could not observe null device from intent $intent")

        val macAddress = scanResult.device.address
        onDeviceAssociated(macAddress)
    }

    /**
     * Stops observation but keeps the associations and stored addresses, so
     * observeAssociatedDevices can resume them later.
     */
    override fun stopObservingDevices() {
        val associatedDevices = repository.getAssociatedDevices()
        if (associatedDevices.isNotEmpty()) {
            CLog.i(TAG, "Stopping observation of devices: ${associatedDevices.joinToString()}")
            associatedDevices.forEach { macAddress ->
                deviceManager.stopObservingDevicePresence(macAddress)
            }
            btScanEnabler.enableScans(BtScanRestart.COMPANION_DEVICE_MODE)
        } else {
            CLog.i(TAG, "No associated devices, skipping stop observation")
        }
    }

    override fun onDeviceAssociated(macAddress: String) {
        val normalizedMac = macAddress.uppercase()
        // Captured before the add so that only the first association, taking the set from empty to
        // non-empty, disables scans, while later devices leave scanning as it is.
        val wasPreviouslyEmpty = repository.getAssociatedDevices().isEmpty()
        repository.addAssociatedDevice(normalizedMac)
        // Observation and the scan change happen only if the repository reports the address after
        // adding it; otherwise only an error is logged.
        if (repository.getAssociatedDevices().contains(normalizedMac)) {
            deviceManager.startObservingDevicePresence(normalizedMac)
            CLog.i(TAG, "Associated device: $normalizedMac")
            if (wasPreviouslyEmpty) {
                btScanEnabler.disableScans(BtScanRestart.COMPANION_DEVICE_MODE)
            }
        } else {
            CLog.e(TAG, "Could not observe device $normalizedMac as it is not yet associated")
        }
    }

    private companion object {
        const val TAG = "CompanionDeviceUtility"
        const val MFG_ID_CMT = 76
        const val DEVICE_ID_END_INDEX = 17
    }
}
