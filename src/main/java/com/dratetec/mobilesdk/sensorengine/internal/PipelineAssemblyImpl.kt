/*
 * Runs one pipeline assembly per recording request on the main dispatcher and logs any failure
 * other than cancellation instead of rethrowing it. The runner gets both the withContext scope and
 * this instance, through which it reaches the session, state hub, processor configurator and
 * engine configuration.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DataReceiver
import app.sensor.DispatcherProvider2
import app.sensor.InternalEngineConfiguration
import app.sensor.LogDispatcher
import app.sensor.SensorSession
import app.sensor.SensorStateHub
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

internal class PipelineAssemblyImpl(
    internal val recordingManager: SensorSession,
    internal val collectorManager: SensorStateHub,
    internal val processorManager: ProcessorConfigurator,
    private val dispatcherProvider: DispatcherProvider2,
    internal val engineConfiguration: InternalEngineConfiguration
) : DataReceiver {
    override suspend fun process(request: RecordingConfiguration) {
        try {
            withContext(dispatcherProvider.getMainDispatcher()) {
                PipelineAssemblyRunner(this, this@PipelineAssemblyImpl, request).run()
            }
        } catch (e: Throwable) {
            // Cancellation is neither logged nor rethrown, so no exception from process ever
            // reaches its caller.
            if (e !is CancellationException)
                LogDispatcher.instance.logInfo(this::class.java.simpleName, "Pipeline run failure", emptyMap(), e)
        }
    }
}
