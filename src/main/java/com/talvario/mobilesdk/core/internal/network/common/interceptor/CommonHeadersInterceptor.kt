/*
 * Stamps every outgoing request with four headers: the configured API key, a device id, a version
 * id and a locale value.
 */
package com.talvario.mobilesdk.core.internal.network.common.interceptor

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.internal.IdProvider
import com.talvario.mobilesdk.core.internal.ValueProvider
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

internal class CommonHeadersInterceptor (
    private val coreConfiguration: CmtCoreConfiguration,
    private val appInfoManager: AppInfoManager,
    private val versionInfo: IdProvider,
    private val localeInfo: ValueProvider,
): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // deviceId() is a suspend function, so block until it resolves.
        val deviceId: String = runBlocking { appInfoManager.deviceId() }

        // OkHttp's header() replaces any existing value with the same name instead of appending. A
        // caller-set header of the same name is therefore overwritten.
        val newRequest = request.newBuilder().apply {
            header("X-Cmt-Api-Key", coreConfiguration.apiKey)
            header("X-Cmt-Deviceid", deviceId)
            header("X-Cmt-Version", versionInfo.getId())
            header("X-Cmt-Locale", localeInfo.getValue())
        }.build()

        return chain.proceed(newRequest)
    }

}
