package com.talvario.sdk.internal.tuplewriter

/**
 * a memory cache implementation of a TupleSink, accumulating TupleSink records until [drainTo] is to be called.
 * In this case the TupleSink records will be forwarded to another TupleSink.
 *
 * @param capacity max number of TupleSink records to be stored in the cache
 */
internal class MemCacheTupleSink(private val capacity: Int = 300) : TupleSink {
    private val tuples = mutableListOf<PendingTuple>()
    private val lock = Object()

    /**
     * Add a TupleSink record to the cache.
     * If the cache is full, the oldest record is removed.
     */
    private fun addTuple(tuple: PendingTuple): Boolean {
        synchronized(lock) {
            // When full, the oldest record is dropped to make room, so with the default capacity
            // of 300 the 301st push evicts the first.
            if (tuples.size >= capacity) {
                // removeAt(0) shifts the whole list, costing time linear in capacity for each push
                // once full.
                tuples.removeAt(0)
            }
            return tuples.add(tuple)
        }
    }

    /**
     * Drains the cache to the given [tupleSink] and clears the cache.
     */
    fun drainTo(tupleSink: TupleSink) {
        // Holding the lock while forwarding keeps new records from interleaving with the drained
        // ones, so order is preserved.
        synchronized(lock) {
            tuples.forEach { tuple ->
                when (tuple) {
                    is PendingTuple.PushJson -> tupleSink.pushJSON(tuple.name, tuple.entity)
                    is PendingTuple.PushJSONListEntry -> tupleSink.pushJSONListEntry(tuple.name, tuple.entry)
                    is PendingTuple.PushLocationAsJSON -> tupleSink.pushLocationAsJSON(tuple.location, tuple.isGPS)
                }
            }
            // Clearing happens only after every record was forwarded; if the target throws, the
            // cache keeps all records.
            tuples.clear()
        }
    }

    override fun pushJSON(name: String, entity: String) {
        addTuple(PendingTuple.PushJson(name, entity))
    }

    override fun pushJSONListEntry(name: String, entry: String) {
        addTuple(PendingTuple.PushJSONListEntry(name, entry))
    }

    override fun pushLocationAsJSON(location: String, gps: Boolean) {
        addTuple(PendingTuple.PushLocationAsJSON(location, gps))
    }

    sealed class PendingTuple {
        data class PushJson(val name: String, val entity: String) : PendingTuple()
        data class PushJSONListEntry(val name: String, val entry: String) : PendingTuple()
        data class PushLocationAsJSON(val location: String, val isGPS: Boolean) : PendingTuple()
    }
}
