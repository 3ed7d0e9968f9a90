package com.talvario.sdk.internal.onecmt

/**
 * Hands the sensor engine's uploads the SDK's upload settings again after they changed.
 */
interface SensorEngineUploadConfigProxy {
    fun refresh()
}
