/*
 * Holds the start record of a location collector: it keeps the collector class and start time from
 * CollectorStartData and adds an elapsed-realtime nanosecond reading, and all three take part in
 * equality.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.BaseConfiguration

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector

import kotlin.reflect.KClass

data class LocationCollectorStartData(
    override val collector: KClass<out BaseCollector<out BaseConfiguration>>,
    override val collectorStartTime: Long,
    val elapsedRealtimeNanos: Long,
) : CollectorStartData() {
    /**
     * Only another LocationCollectorStartData can be equal, so a different CollectorStartData
     * subclass with the same collector and start time never matches this one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationCollectorStartData) return false
        return collector == other.collector &&
            collectorStartTime == other.collectorStartTime &&
            elapsedRealtimeNanos == other.elapsedRealtimeNanos
    }

    /**
     * Folds the same three fields that equals compares, multiplying by 31 at each step, so equal
     * instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = collector.hashCode()
        result = 31 * result + collectorStartTime.hashCode()
        result = 31 * result + elapsedRealtimeNanos.hashCode()
        return result
    }
}
