/*
 * On the main dispatcher, collects the download trigger stream and reports each request's id to
 * the EngineConfig as a completed download. After that stream ends, it collects the cancel stream
 * and only logs each cancellation.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import javax.inject.Provider as Supplier
import kotlinx.coroutines.withContext
import app.sensor.DispatcherProvider2
import app.sensor.ModelDownloadRequest
import app.sensor.ModelDownloadTriggers
import app.sensor.EngineConfig
import app.sensor.LogDispatcher
import app.sensor.SuspendAction

internal class ModelDownloadSchedulerImpl(
    private val modelDownloadTriggers: ModelDownloadTriggers,
    private val sensorFlowWrapperProvider: Supplier<EngineConfig>,
    private val dispatcherProvider: DispatcherProvider2
) : SuspendAction {

    /**
     * Resolved from the provider on first use, which is when the first download request arrives,
     * and reused after that.
     */
    private val sensorFlowWrapper by lazy {
        sensorFlowWrapperProvider.get()
    }

    override suspend fun execute() {
        withContext(dispatcherProvider.getMainDispatcher()) {
            modelDownloadTriggers.downloadFlow.collect {
                LogDispatcher.logVerbose(
                    javaClass.simpleName,
                    "requestModelServiceDownload not yet implemented",
                    emptyMap(),
                    null
                )

                // Each element is cast to ModelDownloadRequest to read the id passed on as
                // completed.
                sensorFlowWrapper.onModelDownloadCompleted((it as ModelDownloadRequest).id)
            }

            modelDownloadTriggers.cancelFlow.collect {
                LogDispatcher.logVerbose(
                    javaClass.simpleName,
                    "cancelModelServiceDownload not yet implemented",
                    emptyMap(),
                    null)
            }
        }
    }
}
