/*
 * Forwards every emitted value unchanged to the wrapped FlowCollector, adding nothing of its own.
 */
package com.talvario.mobilesdk.core.tminternal.apilog

import kotlinx.coroutines.flow.FlowCollector

internal class DelegatingCollector<T>(private val delegate: FlowCollector<T>):
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        delegate.emit(value)
    }
}
