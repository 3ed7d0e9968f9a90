/*
 * OkHttp interceptor that feeds server timestamps from responses into a TickSink.
 */
package com.talvario.mobilesdk.core.internal

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Publishes the server time read from the "X-Cmt-Timestamp" response header
 */
internal class ServerTimeInterceptor(private val serverTimePublisher: TickSink) : Interceptor {
    companion object {
        const val TIMESTAMP_HEADER = "X-Cmt-Timestamp"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // If the header is missing or not a valid long, no tick is sent. The response is returned
        // unchanged either way.
        response.header(TIMESTAMP_HEADER)?.toLongOrNull()?.let {
            serverTimePublisher.tick(it)
        }
        return response
    }
}
