package com.talvario.sdk.types

/**
 * The app server's error body ({error_code, error_message, error_details}) as an exception, with
 * the HTTP status it came with.
 */
class AppServerResponseException(
    @JvmField val retryAfter: Long?,
    errorType: AppServerErrorCode?,
    @JvmField val errorMessage: String?,
    @JvmField val errorDetails: String?,
    code: Int
) : NetworkException(code) {
    @JvmField
    val errorCode: AppServerErrorCode? = errorType

    @JvmField
    var errorInfo: AppServerErrorInfo? = null

    constructor(
        code: Int,
        errorType: AppServerErrorCode?,
        errorInfo: AppServerErrorInfo?,
        errorMessage: String?,
        errorDetails: String?
    ) : this(null, errorType, errorMessage, errorDetails, code) {
        this.errorInfo = errorInfo
    }

    override fun toString(): String =
        "AppServerResponseException{httpCode=$httpCode, errorCode=$errorCode, errorMessage=$errorMessage, errorDetails=$errorDetails}"
}
