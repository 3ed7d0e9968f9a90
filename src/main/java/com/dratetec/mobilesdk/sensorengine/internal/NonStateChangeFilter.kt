/*
 * Predicate that keeps every tuple except state-change tuples, returning false only for a
 * StateChangeTuple.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.StateChangeTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

object NonStateChangeFilter : (Tuple) -> Boolean {
    override fun invoke(data: Tuple) = data !is StateChangeTuple
}
