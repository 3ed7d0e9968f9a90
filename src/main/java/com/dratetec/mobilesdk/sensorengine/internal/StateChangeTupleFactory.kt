/*
 * Builds a StateChangeTuple from an old and a new state name, passing them to the constructor with
 * the new state first.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.StateChangeTuple

object StateChangeTupleFactory: (String, String) -> StateChangeTuple {
    override fun invoke(oldState: String, newState: String): StateChangeTuple {
        return StateChangeTuple(newState, oldState)
    }
}
