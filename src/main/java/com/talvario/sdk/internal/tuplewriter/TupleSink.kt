package com.talvario.sdk.internal.tuplewriter

/**
 * Where the SDK's tuples go as JSON: the filter engine, or a cache while the engine is off.
 */
interface TupleSink {
    fun pushJSON(name: String, entity: String)

    fun pushJSONListEntry(name: String, entry: String)

    fun pushLocationAsJSON(location: String, gps: Boolean)
}
