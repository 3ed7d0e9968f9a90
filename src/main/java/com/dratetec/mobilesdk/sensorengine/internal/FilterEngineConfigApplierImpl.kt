/*
 * Applies SDK configuration updates to the filter engine. execute maps each update map to
 * FilterEngineConfigParams through FilterConfigMapFlow and skips params equal to the previous one.
 * It hands the rest to FilterEngineConfigCollector. Those stages reach the engine, configurator
 * and enabled-flag provider through this object's public properties.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import javax.inject.Provider as Supplier
import kotlinx.coroutines.withContext
import sensorengine.SdkConfiguration
import app.sensor.DispatcherProvider2
import app.sensor.EngineConfig
import kotlinx.coroutines.flow.distinctUntilChanged
import app.sensor.InternalEngineConfiguration
import app.sensor.FilterEngineInterface2
import app.sensor.SessionFactory3
import app.sensor.SuspendAction3

class FilterEngineConfigApplierImpl(
    val filterEngine: FilterEngineInterface2,
    val initConfiguration: InternalEngineConfiguration,
    val sdkConfiguration: SdkConfiguration,
    val filterEngineConfigurator: SessionFactory3,
    val dispatcherProvider: DispatcherProvider2,
    val sensorFlowWrapper: Supplier<EngineConfig>
) : SuspendAction3 {

    override suspend fun execute() {
        // Stays suspended on the main dispatcher until the update flow completes.
        withContext(dispatcherProvider.mainDispatcher) {
            FilterConfigMapFlow(
                sdkConfiguration.getConfigUpdates(),
                this@FilterEngineConfigApplierImpl
            ).distinctUntilChanged().collect(FilterEngineConfigCollector(this@FilterEngineConfigApplierImpl))
        }
    }
}
