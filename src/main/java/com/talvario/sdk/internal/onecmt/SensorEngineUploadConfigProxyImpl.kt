/*
 * Each refresh starts a coroutine in the injected scope that converts the current internal config
 * into an upload configuration and hands it to the tick file upload manager.
 */
package com.talvario.sdk.internal.onecmt

import sensorengine.TickFileUploadManager
import com.talvario.sdk.InternalConfigExtensions
import com.talvario.sdk.toSensorEngineUploadConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SensorEngineUploadConfigProxyImpl(
    private val coroutineScope: CoroutineScope,
    private val internalConfigExtensions: InternalConfigExtensions,
    private val tickFileUploadManager: TickFileUploadManager
) : SensorEngineUploadConfigProxy {
    /**
     * Returns without waiting for the upload, and the config is read when the coroutine runs, not
     * when refresh is called.
     */
    override fun refresh() {
        coroutineScope.launch {
            tickFileUploadManager.upload(
                internalConfigExtensions.toSensorEngineUploadConfiguration()
            )
        }
    }
}
