package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseConfiguration
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

/**
 * Base class for collector pipelines.
 *
 * Holds the current configuration and switches between the subclass's data flow
 * and a fallback flow whenever the configuration changes.
 *
 * @param T the configuration type consumed by this collector.
 */
abstract class BaseCollector<T : BaseConfiguration>  {
    /**
     * Starts as null, so getData uses createFlow until a configuration is stored; a StateFlow also
     * drops an update equal to the current value, so no restart happens then.
     */
    internal val stateFlow = MutableStateFlow<T?>(null)

    /**
     * Creates the active data flow for this collector.
     *
     * Subclasses implement this to produce a [Flow] that performs actual sensor
     * data collection or processing for the given configuration.
     *
     * @param state the current configuration.
     * @return a flow emitting collected data.
     */
    protected abstract fun createDataFlow(state: T): Flow<BaseData>

    // Used while no configuration is set.
    protected open fun createFlow(): Flow<BaseData> = flow { awaitCancellation() }

    /**
     * Produces a flow whose data generation depends on the current configuration.
     *
     * - When a configuration is set: delegates to [createDataFlow].
     * - Otherwise: delegates to [createFlow].
     *
     * @return a configuration-dependent output flow.
     */
    open fun getData(): Flow<BaseData> = stateFlow.flatMapLatest {
        // flatMapLatest cancels the previous inner flow on each new state, so only one data flow
        // runs at a time.
        it?.let { createDataFlow(it) } ?: createFlow()
    }
}
