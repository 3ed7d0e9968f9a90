package com.talvario.sdk.companion

import com.talvario.sdk.types.CompanionDeviceStatus

/**
 * The [CompanionDeviceState] below Android 12, where companion device observation is not
 * available: the OS does not support the feature and no device is ever active.
 */
class NoOpCompanionDeviceState : CompanionDeviceState {
    override val status: CompanionDeviceStatus
        get() = CompanionDeviceStatus.UnsupportedOs

    override fun isCompanionDeviceActive(): Boolean = false
}
