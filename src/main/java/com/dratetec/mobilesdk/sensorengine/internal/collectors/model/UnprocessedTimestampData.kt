package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import kotlin.reflect.KClass

/**
 * A sample whose timestamp still has to be processed, tagged with the collector it came from.
 */
interface UnprocessedTimestampData {
    var timestamp: Long
    val collectorOrigin: KClass<out BaseCollector<*>>
}
