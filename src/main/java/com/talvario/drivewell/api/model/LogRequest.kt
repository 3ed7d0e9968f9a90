package com.talvario.drivewell.api.model

/**
 * What DwFragment.logRequest writes to the log about a failed gateway call: who made it (short
 * user id, shortened username, password masked), the URL, the request's e-mail address and the
 * HTTP status and error message.
 */
data class LogRequest(
    var shortUserId: String? = null,
    var username: String? = null,
    var password: String? = null,
    var url: String? = null,
    var request: String? = null,
    var statusCode: Int = 0,
    var errorMessage: String? = null
)
