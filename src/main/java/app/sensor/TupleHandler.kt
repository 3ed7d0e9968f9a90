/*
 * Declares a suspending handler that processes one Tuple per call.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

interface TupleHandler {
    suspend fun handleTuple(tuple: Tuple): Unit
}
