package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.selects.select
import kotlin.time.Duration

/**
 * Groups items into lists of at most [size] items; a shorter list is emitted
 * when [timeout] passes before the list is full.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun <T : Any> Flow<T>.chunked(
    timeout: Duration,
    size: Int,
): Flow<List<T>> = channelFlow {
    // Rendezvous buffer, so the source is not read ahead; items are pulled only while a chunk is
    // being filled.
    val sourceChannel = this@chunked.buffer(0).produceIn(this)

    while (true) {
        val chunk: MutableList<T> = mutableListOf()

        val timeoutSignal = produce {
            delay(timeout)
            send(Unit)
        }
        // Items collected before the timeout stay in the chunk; cancelling this producer drops
        // only items not yet received.
        val chunkFull = produce {
            sourceChannel
                .receiveAsFlow()
                .onEmpty {
                    // The source has finished, so the resulting flow ends as well.
                    this@channelFlow.close()
                }
                .take(size)
                .collect(chunk::add)
            send(Unit)
        }

        try {
            select<Unit> {
                chunkFull.onReceive {}
                timeoutSignal.onReceive {}
            }
        } finally {
            // Both producers are cancelled on every path, so the losing one cannot keep receiving
            // into the next round.
            timeoutSignal.cancel()
            chunkFull.cancel()
        }

        // A timeout with no items emits nothing, so empty lists never appear downstream.
        if (chunk.isNotEmpty()) {
            // A copy is sent because a producer cancelled late could still touch the mutable list.
            send(chunk.toList())
        }
    }
}
