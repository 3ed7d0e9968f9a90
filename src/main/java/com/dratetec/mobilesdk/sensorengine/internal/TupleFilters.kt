/*
 * Holds a shared DelayUntilStartConfig whose predicate passes every tuple except state-change
 * tuples.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DelayUntilStartConfig
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

object TupleFilters {

    val nonStateChangeFilter: DelayUntilStartConfig = DelayUntilStartConfig(predicate = NonStateChangeFilter)
}
