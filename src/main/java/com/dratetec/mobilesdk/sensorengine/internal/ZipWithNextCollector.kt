package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlin.jvm.internal.Ref

/**
 * Stateful adapter that forwards the combiner's result for each value paired with the one before
 * it; the shared state must start as the sentinel.
 */
private val NO_VALUE = Any()

private class ZipWithNextEmitter<T, R>(private val state: Ref.ObjectRef<Any?>,
                                       private val collector: FlowCollector<R>,
                                       private val combiner: (T,
                                                              T) -> R) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val current = state.element
        // The first value only primes the state, so n inputs yield n-1 outputs and zero or one
        // input yields nothing.
        if (current !== NO_VALUE) {
            collector.emit(combiner(current as T,
                                    value))
        }
        // Stored after emitting, so each value becomes the left side of the next pair.
        state.element = value
    }
}

/**
 * Emits [combiner] applied to every pair of consecutive values of this flow.
 */
internal fun <T, R> Flow<T>.zipWithNext(combiner: (value: T,
                                                   next: T) -> R): Flow<R> = flow {
    // Holds the previous value; the sentinel marks that none has arrived yet.
    val state = Ref.ObjectRef<Any?>()
    // A fresh state per collection keeps separate collectors from sharing a previous value.
    state.element = NO_VALUE
    collect(ZipWithNextEmitter(state,
                               this,
                               combiner))
}
