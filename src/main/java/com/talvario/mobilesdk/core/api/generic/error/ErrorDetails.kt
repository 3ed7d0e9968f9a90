/*
 * Numeric error code with optional message and details text, both nullable.
 */
package com.talvario.mobilesdk.core.api.generic.error

data class ErrorDetails(
    val errorCode: Int,
    val errorMessage: String?,
    val errorDetails: String?
)
