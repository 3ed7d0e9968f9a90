/*
 * Appends the current app language as a "lang" query parameter to every outgoing request URL, then
 * sends the rewritten request on down the OkHttp chain.
 */
package com.talvario.drivewell.api

import com.talvario.drivewell.app.DwApplication
import com.talvario.drivewell.util.LanguageUtils
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class LocaleInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        var originalHttpUrl: HttpUrl = originalRequest.url
        // addQueryParameter appends rather than replaces, so a URL that already has a lang
        // parameter ends up with two.
        val newHttpUrl = originalHttpUrl.newBuilder()
                .addQueryParameter("lang", LanguageUtils.getCurrentLanguage(DwApplication.getApplication()))
                .build()
        val requestBuilder = originalRequest.newBuilder().url(newHttpUrl).build()
        return chain.proceed(requestBuilder)
    }
}
