/*
 * Adds HTTP Basic authentication, built from the stored app user id and token, to each request
 * that has no Authorization header yet; a request that already has one passes through unchanged.
 */
package com.talvario.drivewell.api.interceptor

import android.content.Context
import com.talvario.drivewell.api.SPService
import java.nio.charset.StandardCharsets
import okhttp3.Interceptor
import okhttp3.Response
import okio.ByteString.Companion.encode

class AuthInterceptor(val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
        val spService = SPService.getSPService(context)
        if (chain.request().header("Authorization") == null) {
            val authString = "${spService.appUserId}:${spService.token}"
            // The "id:token" pair is turned into ISO-8859-1 bytes and then Base64, so "7:abc"
            // becomes "NzphYmM=".
            val base64String = authString.encode(StandardCharsets.ISO_8859_1).base64()
            requestBuilder.addHeader("Authorization", "Basic $base64String")
        }
        val finalRequest = requestBuilder.build()
        return chain.proceed(finalRequest)
    }
}
