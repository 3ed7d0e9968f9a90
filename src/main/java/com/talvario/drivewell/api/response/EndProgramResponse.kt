/*
 * Wraps one optional result, which stays null until it is set.
 */
package com.talvario.drivewell.api.response

data class EndProgramResponse(
    var result: Result? = null
)
