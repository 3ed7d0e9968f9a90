/*
 * Implements InternalConfigExtensions by forwarding every property to an InternalConfiguration
 * obtained from InternalConfiguration.get. Each getter reads the underlying value on every access,
 * so nothing is copied or snapshotted here; only the lookup of the InternalConfiguration itself is
 * deferred and kept.
 */
package com.talvario.sdk

import android.content.Context

internal class InternalConfigExtensionsImpl(context: Context) : InternalConfigExtensions {
    /**
     * The lookup runs on the first property access rather than at construction, and the Lazy keeps
     * that result for all later reads; Kotlin's default lazy mode also synchronizes that first
     * call across threads.
     */
    private val internalConfigLazy: Lazy<InternalConfiguration> = lazy { InternalConfiguration.get(context) }
    private val internalConfig: InternalConfiguration get() = internalConfigLazy.value

    override val filterEngineConfigJson: String get() = internalConfig.filterEngineConfigJson

    /**
     * Converted with toInt() because the underlying value has a different numeric type from this
     * Int property.
     */
    override val maxTickUploadFileSize: Int get() = internalConfig.maxTickUploadFileSize.toInt()

    override val muleConnectionDelayMs: Long get() = internalConfig.tagMuleConnDelayMillis

    override val muleIgnoreReconnectMs: Long get() = internalConfig.tagMuleIgnoreReconnectMillis

    override val muleMaxBytesPerDay: Long get() = internalConfig.tagMuleMaxBytesPerDay

    override val sensorFlowConfigJson: String get() = internalConfig.sensorFlowConfigJson

    override val isBtPersistentScanEnabled: Boolean get() = internalConfig.isPersistentTagScanningEnabled

    override val isCompanionDeviceManagerEnabled: Boolean get() = internalConfig.isCompanionDeviceManagerEnabled

    override val isDataCollectionOneCmt: Boolean get() = internalConfig.isDataCollectionOneCmt

    override val isFailFastEnabled: Boolean get() = internalConfig.isFailFastEnabled

    override val isFilterEngineClockJumpControlEnabled: Boolean get() = internalConfig.isFilterEngineClockJumpControlEnabled

    override val isJavaSideSensorCollectionEnabled: Boolean get() = internalConfig.isJavaSideSensorCollectionEnabled

    override val isPhoneTelematicsLoggingEnabled: Boolean get() = internalConfig.isPhoneTelematicsLoggingEnabled

    override val isTagMuleBackgroundRestrictedEnabled: Boolean get() = internalConfig.isTagMuleBackgroundRestricted

    override val isTagMuleModeEnabled: Boolean get() = internalConfig.isTagMuleModeEnabled

    override val isWiFiLoggingEnabled: Boolean get() = internalConfig.isWiFiLoggingEnabled
}
