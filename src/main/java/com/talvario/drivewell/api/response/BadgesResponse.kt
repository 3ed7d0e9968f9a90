/*
 * Adds a badge list to AppServerResponse.
 */
package com.talvario.drivewell.api.response

import com.talvario.drivewell.api.model.Badge
import com.talvario.sdk.types.AppServerResponse

class BadgesResponse : AppServerResponse() {
    /**
     * Exposed as a plain Java field, starting empty rather than null.
     */
    @JvmField
    var badges: List<Badge> = emptyList()
}
