/*
 * Builds a tag-scoped event tracker, returning a new TagApiLogger per call.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.apilog.TagApiLogger

internal class ApiLogFactory {
   fun createLog(tag: String): EventTracker {
        return TagApiLogger(tag)
    }
}
