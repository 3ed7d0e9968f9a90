package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

/**
 * Data that is also fed to the FilterEngine as a tuple.
 */
interface TupleSource {
    fun getTuple(): Tuple
}
