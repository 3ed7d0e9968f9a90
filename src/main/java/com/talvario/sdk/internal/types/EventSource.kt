package com.talvario.sdk.internal.types

import com.talvario.sdk.clog.JsonEntryEvent
import com.talvario.sdk.util.GsonHelper

/**
 * Something written to the device log as one JSON entry under its key. By default the entry's data
 * is the object's own JSON, so transient fields stay out.
 */
interface EventSource {
    val deviceLogKey: String

    fun toJsonEntryEvent(): JsonEntryEvent =
        JsonEntryEvent(deviceLogKey, GsonHelper.getGson().toJsonTree(this).asJsonObject)
}
