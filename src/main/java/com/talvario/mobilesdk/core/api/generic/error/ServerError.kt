package com.talvario.mobilesdk.core.api.generic.error

import java.io.IOException

/**
 * Exception representing an error returned by the server.
 */
data class ServerError(
    val url: String,
    val httpErrorCode: Int,
    val httpErrorMessage: String,
    val responseBody: String,
    val details: ErrorDetails?,
) : IOException(httpErrorMessage)
