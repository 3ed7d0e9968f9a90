package com.talvario.sdk.internal.util

import java.util.concurrent.atomic.AtomicReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Thread-safe write-once holder; the first assignment wins and any later one throws instead of
 * overwriting.
 */
internal class AssignOnceDelegate<T>(private val name: String) : ReadWriteProperty<Any?, T> {
    /**
     * A private marker rather than null means null is a valid assigned value for a nullable T.
     */
    private val value = AtomicReference<Any?>(UnsetMarker)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value.get().also { check(it != UnsetMarker) { "$name should be initialized before get." } } as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Compare-and-set keeps two racing writers from both succeeding; the loser gets
        // IllegalStateException.
        check(this.value.compareAndSet(UnsetMarker, value)) { "$name should be initialized once." }
    }

    private object UnsetMarker
}

/** Sets to value at the first assignment, throws if set more than once or read before it is set. */
internal fun <T> assignOnce(name: String): ReadWriteProperty<Any?, T> = AssignOnceDelegate(name)
