/*
 * Splits one flow between two consumers when invoked: Tuples go into the channel, other values go
 * to the given collector, and collection pauses while the channel cannot accept a tuple.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the upstream flow, routing its values through a [TransformCollector]
 */
internal class TransformContinuation(
    private val flow: Flow<BaseData>,
    private val channel: SendChannel<BaseData>,
) {

    suspend operator fun invoke(collector: FlowCollector<BaseData>) {
        flow.collect(TransformCollector(collector, channel))
    }
}
