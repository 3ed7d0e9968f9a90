/*
 * Wraps a SensorStore and forwards every member to it except run and enableSensorEngine,
 * restarting the wrapped engine when the recording configuration changes. run launches the
 * delegate's own run next to a collector of configuration updates, and each update calls
 * applyConfigChange. enableSensorEngine and applyConfigChange share isEnabled and currentConfig
 * under one mutex, so a restart cannot interleave with an enable or disable.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.sync.Mutex
import app.sensor.EngineConfig
import app.sensor.EventListener
import app.sensor.SensorStore
import app.sensor.InternalEngineConfiguration
import app.sensor.LogDispatcher
import app.sensor.StateDelegate
import sensorengine.SdkConfiguration
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import javax.inject.Provider as Supplier

internal class SelfConfiguringInternalEngine(
    private val delegateEngine: SensorStore,
    val eventSink: EventListener,
    private val metadata: InternalEngineConfiguration,
    private val configSource: SdkConfiguration,
    private val statusProvider: Supplier<EngineConfig>,
) : SensorStore by delegateEngine {

    private val mutex = Mutex()
    private var isEnabled = false

    /**
     * Null while disabled and holds the last captured snapshot while enabled, which
     * applyConfigChange compares against.
     */
    private var currentConfig: RecordingConfiguration? by StateDelegate(this)

    override suspend fun run() {
        coroutineScope {
            launch { delegateEngine.run() }
            launch { configSource.getConfigUpdates().collect { applyConfigChange() } }
        }
    }

    /**
     * Takes only the first value of the updates flow and uses an empty map if the flow completes
     * without emitting.
     */
    suspend fun captureCurrentConfig(): RecordingConfiguration = RecordingConfiguration.create(
        internalEngineConfiguration = metadata,
        effectiveConfig = configSource.getConfigUpdates().firstOrNull() ?: emptyMap(),
        useSensorFlow = statusProvider.get().isEnabled(),
    )

    override suspend fun enableSensorEngine(enabled: Boolean) {
        mutex.withLock {
            LogDispatcher.logVerbose(
                this::class.java.simpleName,
                "enableSensorEngine",
                mapOf("value" to enabled.toString()),
                null,
            )

            isEnabled = enabled
            // Capturing here gives a later applyConfigChange a baseline, so an unchanged
            // configuration causes no restart.
            currentConfig = if (isEnabled) captureCurrentConfig() else null

            delegateEngine.enableSensorEngine(isEnabled)
        }
    }

    // Restarts the delegate engine when the captured configuration differs from the applied one.
    suspend fun applyConfigChange() {
        mutex.withLock {
            // Updates that arrive while disabled are dropped, because the next enable captures a
            // fresh snapshot anyway.
            if (!isEnabled) return

            val previousConfig = currentConfig
            val newConfig = captureCurrentConfig()
            if (previousConfig == newConfig) return

            LogDispatcher.logError(this::class.java.simpleName,
                                "Restarting engine to apply new config",
                                emptyMap(),
                                null)

            delegateEngine.enableSensorEngine(false)
            currentConfig = newConfig
            delegateEngine.enableSensorEngine(true)
        }
    }
}
