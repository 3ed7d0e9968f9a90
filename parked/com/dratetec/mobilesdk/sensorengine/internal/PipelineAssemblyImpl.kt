package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DataReceiver
import app.sensor.DispatcherProvider2
import app.sensor.InternalEngineConfiguration
import app.sensor.LogDispatcher
import app.sensor.SensorSession
import app.sensor.SensorStateHub
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

class PipelineAssemblyImpl(
    private val recordingManager: SensorSession,
    private val collectorManager: SensorStateHub,
    private val processorManager: ProcessorConfigurator,
    private val dispatcherProvider: DispatcherProvider2,
    private val engineConfiguration: InternalEngineConfiguration
) : DataReceiver {
    /**
     * Failures are logged and swallowed so a broken run does not crash the caller; cancellation is
     * rethrown nowhere but is left unlogged as expected.
     */
    override suspend fun run(request: PipelineRequest) {
        try {
            // The runner is invoked on the main dispatcher.
            withContext(dispatcherProvider.getMainDispatcher()) {
                PipelineAssemblyRunner(this@PipelineAssemblyImpl, request).invoke()
            }
        } catch (e: Throwable) {
            if (e !is CancellationException)
                LogDispatcher.instance.logInfo(this::class.java.simpleName, "Pipeline run failure", emptyMap(), e)
        }
    }
}
