package com.talvario.sdk.internal.util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking

/** Turns [Flow] to a read-only property which returns the latest flow value as [getValue] */
internal class CurrentValueDelegate<T>(flow: Flow<T>, scope: CoroutineScope) : ReadOnlyProperty<Any?, T> {
    /**
     * StateFlow keeps only the latest value, so reads never suspend once construction returns.
     */
    private lateinit var stateFlow: StateFlow<T>

    /**
     * Construction blocks the calling thread, and never returns if the flow emits nothing.
     */
    init {
        // Blocks until the flow has produced its first value.
        runBlocking { stateFlow = flow.stateIn(scope) }
    }

    /**
     * Any emission after construction shows up here, collected in scope until that scope is
     * cancelled.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        stateFlow.value
}

/** Turns [Flow] to a read-only property which returns the latest flow value from [ReadOnlyProperty.getValue] */
internal fun <T> currentValue(flow: Flow<T>, scope: CoroutineScope): ReadOnlyProperty<Any?, T> =
    CurrentValueDelegate(flow, scope)
