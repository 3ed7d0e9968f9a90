/*
 * Translates core auth and server errors into the older AppServerResponseException and
 * NetworkException types. Each specific auth error becomes a fixed HTTP 400 response carrying a
 * matching code, with that code's name as the message. A ServerError keeps its HTTP code and, when
 * details exist, its server-provided code, message and details. Anything else is returned
 * unchanged.
 */
package com.talvario.sdk.util

import com.talvario.mobilesdk.core.api.auth.error.AccountNotFoundError
import com.talvario.mobilesdk.core.api.auth.error.ExpiredPinError
import com.talvario.mobilesdk.core.api.auth.error.InvalidPinError
import com.talvario.mobilesdk.core.api.auth.error.InvalidUserIdentifierError
import com.talvario.mobilesdk.core.api.generic.error.ErrorDetails
import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.sdk.types.AppServerErrorCode
import com.talvario.sdk.types.AppServerResponseException
import com.talvario.sdk.types.NetworkException

class OneCmtErrorConverterImpl : OneCmtErrorConverter {
    override fun toBackwardsCompatibleException(throwable: Throwable): Throwable {
        // In the ServerError branch the smart-cast argument resolves to the private ServerError
        // overload, not back to this method.
        return when (throwable) {
            is NotAuthenticatedError -> createBackwardsCompatibleException(AppServerErrorCode.NOT_AUTHORIZED, "NOT_AUTHORIZED")

            is InvalidUserIdentifierError -> createBackwardsCompatibleException(AppServerErrorCode.BAD_REQUEST, "BAD_REQUEST")

            is AccountNotFoundError -> createBackwardsCompatibleException(AppServerErrorCode.ACCOUNT_NOT_FOUND, "ACCOUNT_NOT_FOUND")

            is ExpiredPinError -> createBackwardsCompatibleException(AppServerErrorCode.AUTH_CODE_EXPIRED, "AUTH_CODE_EXPIRED")

            is InvalidPinError -> createBackwardsCompatibleException(AppServerErrorCode.WRONG_AUTH_CODE, "WRONG_AUTH_CODE")

            is ServerError -> toBackwardsCompatibleException(throwable)

            else -> throwable
        }
    }

    private fun toBackwardsCompatibleException(e: ServerError): NetworkException {
        // Copied into a local so the null check can smart-cast it.
        val details = e.details
        return if (details != null) {
            toAppServerResponseException(details, e.httpErrorCode)
        } else {
            // Without details only the HTTP status survives; for example, a 503 becomes
            // NetworkException(503).
            NetworkException(e.httpErrorCode)
        }
    }

    private fun toAppServerResponseException(details: ErrorDetails, httpErrorCode: Int): AppServerResponseException {
        // The server's error code string is mapped through AppServerErrorCode.fromKey, and
        // retryAfter is always null here.
        return AppServerResponseException(
            retryAfter = null,
            errorType = AppServerErrorCode.fromKey(details.errorCode),
            errorMessage = details.errorMessage,
            errorDetails = details.errorDetails,
            code = httpErrorCode
        )
    }

    private fun createBackwardsCompatibleException(
        errorCode: AppServerErrorCode,
        errorMessage: String
    ): AppServerResponseException {
        // The code is 400 whatever the source error. For example, InvalidPinError yields 400 with
        // WRONG_AUTH_CODE as both type and message.
        return AppServerResponseException(
            code = 400,
            errorType = errorCode,
            retryAfter = null,
            errorMessage = errorMessage,
            errorDetails = null
        )
    }
}
