package com.talvario.sdk.companion

import android.content.pm.PackageManager
import com.talvario.sdk.InternalConfigExtensions
import com.talvario.sdk.companion.repository.AssociatedDevicesRepository
import com.talvario.sdk.types.CompanionDeviceStatus

/**
 * Default implementation of the [CompanionDeviceState] interface.
 * Determines the current status of CompanionDeviceManager support and configuration.
 *
 * This class checks for:
 * 1. Hardware/Software support for companion devices ([PackageManager.FEATURE_COMPANION_DEVICE_SETUP]).
 * 2. Configuration ([InternalConfigExtensions.isCompanionDeviceManagerEnabled]).
 * 3. Whether any devices are currently associated with the app ([AssociatedDevicesRepository]).
 */
internal class CompanionDeviceStateImpl(
    private val packageManager: PackageManager,
    private val repository: AssociatedDevicesRepository,
    private val config: InternalConfigExtensions,
) : CompanionDeviceState {

    /**
     * Evaluates the status of the companion device feature.
     *
     * @return [CompanionDeviceStatus.SupportedEnabled] if hardware, config, and at least one device exist.
     */
    override val status: CompanionDeviceStatus get() {
        // Checks run in order: missing system feature wins over config, and config wins over
        // associations.
        return  when {
            !packageManager.hasSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP) ->
                CompanionDeviceStatus.UnsupportedIncompatible
            // Feature present but disabled in config, whatever devices are associated.
            !config.isCompanionDeviceManagerEnabled ->
                CompanionDeviceStatus.SupportedNotPermitted
            // Recomputed on each read, so newly associated or removed devices change the status
            // immediately.
            repository.getAssociatedDevices().isNotEmpty() ->
                CompanionDeviceStatus.SupportedEnabled
            else ->
                CompanionDeviceStatus.SupportedDisabled
        }
    }

    /**
     * Returns true if the feature is fully supported, enabled in config, and has associated devices.
     */
    override fun isCompanionDeviceActive(): Boolean =
        status == CompanionDeviceStatus.SupportedEnabled
}
