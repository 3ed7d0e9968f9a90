/*
 * Adapts the filter engine to TupleSink by forwarding each push call, with unchanged arguments,
 * straight to the matching FilterEngineInterface method.
 */
package com.talvario.sdk.internal.tuplewriter

import com.talvario.sdk.internal.engine.FilterEngineInterface

internal class FilterEngineTupleSink(private val fe: FilterEngineInterface) : TupleSink {
    override fun pushJSON(name: String, entity: String) {
        return fe.pushJSON(name, entity)
    }

    override fun pushJSONListEntry(name: String, entry: String) {
        return fe.pushJSONListEntry(name, entry)
    }

    override fun pushLocationAsJSON(location: String, gps: Boolean) {
        return fe.pushLocationAsJSON(location, gps)
    }
}
