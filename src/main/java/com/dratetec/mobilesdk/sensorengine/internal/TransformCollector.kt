package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the downstream collector:
 *
 * if the value is a Tuple → send to channel.
 * else → downstream emit.
 */
internal class TransformCollector(
    private val downstream: FlowCollector<BaseData>,
    private val channel: SendChannel<BaseData>,
) : FlowCollector<BaseData> {

    override suspend fun emit(value: BaseData) {
        // Tuples go to the channel and are never emitted downstream; send suspends while the
        // channel has no room.
        if (value is Tuple) {
            channel.send(value)
        } else {
            downstream.emit(value)
        }
    }
}
