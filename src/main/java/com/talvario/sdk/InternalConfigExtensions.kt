package com.talvario.sdk

import android.content.Context

internal interface InternalConfigExtensions {
    val filterEngineConfigJson: String

    val isDataCollectionOneCmt: Boolean

    /**
     * Gets a developer flag that throws an exception versus silently exiting.
     */
    val isFailFastEnabled: Boolean

    /**
     * True if java side code (recorders etc) collects any data. False if it's all handled in Core.
     */
    val isJavaSideSensorCollectionEnabled: Boolean

    val isPhoneTelematicsLoggingEnabled: Boolean

    /**
     * True if Wifi scanning should be written to phone telematics logs.
     */
    val isWiFiLoggingEnabled: Boolean

    val isBtPersistentScanEnabled: Boolean

    /**
     * True if clock jumping should be handled by the FilterEngine logic.
     */
    val isFilterEngineClockJumpControlEnabled: Boolean

    val isTagMuleModeEnabled : Boolean

    val isTagMuleBackgroundRestrictedEnabled: Boolean

    val muleMaxBytesPerDay: Long

    val muleConnectionDelayMs: Long

    val muleIgnoreReconnectMs: Long

    /**
     * True if the Companion Device Manager is enabled.
     */
    val isCompanionDeviceManagerEnabled: kotlin.Boolean

    val sensorFlowConfigJson: String

    val maxTickUploadFileSize: Int

    companion object {
        /**
         * The cache is a plain var with no locking, and the first Context passed in is kept for
         * later calls.
         */
        private var cachedConfig: InternalConfigExtensions? = null

        @JvmStatic
        fun get(context: Context): InternalConfigExtensions {
            // Later calls return the first instance whatever context they pass.
            if (cachedConfig == null) {
                cachedConfig = InternalConfigExtensionsImpl(context)
            }

            return cachedConfig!!
        }
    }
}
