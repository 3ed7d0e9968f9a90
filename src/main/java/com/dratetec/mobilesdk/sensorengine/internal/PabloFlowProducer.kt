/*
 * Runs one Pablo session inside a channel producer. It builds Pablo from the flow params and a
 * delegate bound to the channel. It then launches two children in the producer scope, one feeding
 * the input flow through PabloEventProcessor and one applying config changes. Finally it suspends
 * until the channel closes and shuts Pablo down.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LogDispatcher
import app.sensor.PabloEventProcessor
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class PabloFlowProducer(
    private val config: PabloProcessor.PabloFlowParams,
    private val processor: PabloProcessor,
    private val flow: Flow<BaseData>,
) {
    suspend fun run(channel: ProducerScope<BaseData>) {
        LogDispatcher.instance.logVerbose(
            channel::class.java.simpleName,
            "pabloFlow start",
            mapOf("params" to config.toString()),
            null,
        )

        val pablo =
            processor.pabloFactory.create(
                config.config,
                processor.pabloDelegateFactory.create(channel),
            )

        // Feed incoming sensor data into Pablo, and forward config updates to it
        channel.launch { flow.collect(PabloEventProcessor<BaseData>(processor, channel, pablo.pablo)) }
        channel.launch {
            config.configChanges.collect { pablo.applyConfig(it) }
        }

        // awaitClose keeps run suspended so both launched collectors stay alive. Its block runs
        // once the channel is closed or the scope is cancelled, which makes it the single place
        // where Pablo is shut down.
        channel.awaitClose {
            pablo.shutdown()
            LogDispatcher.instance.logVerbose(
                channel::class.java.simpleName,
                "pabloFlow stop",
                emptyMap(),
                null,
            )
        }
    }
}
