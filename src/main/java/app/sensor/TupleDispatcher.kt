/*
 * Serializes each tuple and pushes it into the filter engine, choosing the engine call by the
 * tuple's kind.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

class TupleDispatcher(
    private val filterEngine: FilterEngineInterface2,
    private val tupleSerializer: TupleSerializer
) : TupleHandler {

    override suspend fun handleTuple(tuple: Tuple) {
        val serialized = tupleSerializer.serialize(tuple)
        // Location tuples use a dedicated call that carries their GPS flag and need no name.
        if (tuple is LocationTuple) {
            filterEngine.pushLocationAsJSON(serialized, tuple.isGPS)
        } else {
            // Serialization has already run when this check throws IllegalStateException for a
            // tuple that is not a NamedTuple.
            if (tuple !is NamedTuple) {
                error("Tuple except LocationTuple must implement Named interface: " + tuple.javaClass)
            }
            val name = tuple.name()
            // SessionAware tuples are appended as list entries under their name, while other named
            // tuples go through pushJSON.
            if (tuple is SessionAware) {
                filterEngine.pushJSONListEntry(name, serialized)
            } else {
                filterEngine.pushJSON(name, serialized)
            }
        }
    }
}
