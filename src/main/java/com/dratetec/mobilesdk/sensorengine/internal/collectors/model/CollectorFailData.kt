/*
 * Carries only the class of a collector that failed; as a data class, two instances are equal when
 * their classes match.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.BaseConfiguration
import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import kotlin.reflect.KClass

data class CollectorFailData(
    val collector: KClass<out BaseCollector<out BaseConfiguration>>,
) : BaseData(), CollectorData
