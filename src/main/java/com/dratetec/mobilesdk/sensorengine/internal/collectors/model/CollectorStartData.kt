package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import kotlin.reflect.KClass

/**
 * A collector started: which one and when.
 */
abstract class CollectorStartData : BaseData(), CollectorData {
    abstract val collector: KClass<out BaseCollector<*>>
    abstract val collectorStartTime: Long
}
