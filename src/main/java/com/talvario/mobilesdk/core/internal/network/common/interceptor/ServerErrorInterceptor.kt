/*
 * Turns any non-2xx HTTP response into a thrown ServerError. The error carries the URL, the status
 * code and message, the raw body text, and structured details parsed from that body when it
 * decodes as ServerErrorResponse.
 */
package com.talvario.mobilesdk.core.internal.network.common.interceptor

import com.talvario.mobilesdk.core.api.generic.error.ErrorDetails
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.core.internal.LogFacade
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.Response

internal class ServerErrorInterceptor : Interceptor {

    companion object {
        private const val TAG = "ServerErrorInterceptor"

        private const val MAX_BODY_BYTES = 1_048_576L
    }

    /**
     * ignoreUnknownKeys lets bodies with extra fields still decode, and isLenient accepts relaxed
     * JSON syntax.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    private fun parseErrorDetails(body: String): ErrorDetails? =
        try {
            ErrorDetailsMapper.toErrorDetails(json.decodeFromString(ServerErrorResponse.serializer(), body))
        } catch (e: SerializationException) {
            LogFacade.logError(TAG, "Failed to parse server error details", throwable = e)
            null
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // isSuccessful covers codes 200 to 299, and only those pass through unchanged.
        if (response.isSuccessful) {
            return response
        }

        // Buffer at most MAX_BODY_BYTES of the body and read it as text
        val source = response.body?.source()
        val body = if (source != null) {
            // request() tries to buffer MAX_BODY_BYTES and stops early at the end of the body.
            // readUtf8 then reads only what is already buffered, so a longer body is not read in
            // full.
            source.request(MAX_BODY_BYTES)
            source.buffer.readUtf8()
        } else {
            ""
        }

        // A body that fails to decode gives null details, but its text is still kept in
        // responseBody.
        val errorDetails = parseErrorDetails(body)

        throw ServerError(
            url = request.url.toString(),
            httpErrorCode = response.code,
            httpErrorMessage = response.message,
            responseBody = body,
            details = errorDetails,
        )
    }
}
