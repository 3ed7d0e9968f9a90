package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseConfiguration
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * A collector of tuples: the subclass's tuple flow for the configuration, which may start with initial tuples.
 */
abstract class TupleFlowSource : BaseCollector<BaseConfiguration>() {
    abstract fun createFlow(configuration: BaseConfiguration): Flow<BaseData>

    open fun initialFlow(): Flow<BaseData> = emptyFlow()

    override fun createDataFlow(state: BaseConfiguration): Flow<BaseData> = createFlow(state)
}
