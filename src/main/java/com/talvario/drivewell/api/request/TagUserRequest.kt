/*
 * Flags whether to tag the user, defaulting to true.
 */
package com.talvario.drivewell.api.request

data class TagUserRequest(
    var tagUser: Boolean = true
)
