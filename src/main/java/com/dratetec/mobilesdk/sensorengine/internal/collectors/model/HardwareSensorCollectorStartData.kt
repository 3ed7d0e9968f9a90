/*
 * Records which hardware sensor collector class started and when, as a CollectorStartData whose
 * two properties are supplied through the constructor.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.BaseConfiguration
import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import kotlin.reflect.KClass

internal data class HardwareSensorCollectorStartData(
    override val collector: KClass<out BaseCollector<out BaseConfiguration>>,
    override val collectorStartTime: Long
) : CollectorStartData()
