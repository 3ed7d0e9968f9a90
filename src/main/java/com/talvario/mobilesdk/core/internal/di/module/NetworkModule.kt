/*
 * Dagger module that assembles the HTTP stack and Retrofit instances that use kotlinx Json. One
 * base OkHttpClient carries timeouts, retry and common headers. Variants are derived from it with
 * newBuilder, so each keeps those settings and appends its own interceptors after the base ones:
 * auth, server-error and server-time for the authenticated client, and server-error only for the
 * error client. A second Retrofit is copied from the first with only its client replaced. The
 * unqualified OkHttpClient forwards to the authenticated one.
 */
package com.talvario.mobilesdk.core.internal.di.module

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.internal.BaseHttpClientQualifier
import com.talvario.mobilesdk.core.internal.IdProvider
import com.talvario.mobilesdk.core.internal.ProcessQualifier
import com.talvario.mobilesdk.core.internal.ProcessScoped
import com.talvario.mobilesdk.core.internal.ServerTimeInterceptor
import com.talvario.mobilesdk.core.internal.SessionRepository
import com.talvario.mobilesdk.core.internal.TickEmitter
import com.talvario.mobilesdk.core.internal.TickSink
import com.talvario.mobilesdk.core.internal.TickerSource
import com.talvario.mobilesdk.core.internal.ValueProvider
import com.talvario.mobilesdk.core.internal.TextUtilsKt
import com.talvario.mobilesdk.core.internal.network.common.interceptor.AuthHeadersInterceptor
import com.talvario.mobilesdk.core.internal.network.common.interceptor.CommonHeadersInterceptor
import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import javax.inject.Provider
import dagger.Module
import dagger.Provides
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

@Module
internal object NetworkModule {

    @ProcessScoped
    @Provides
    fun provideRetrofit(
        configuration: CmtCoreConfiguration,
        @ProcessScoped client: OkHttpClient,
        json: Json,
    ): Retrofit {
        // Retrofit's baseUrl rejects a URL whose path does not end in '/', so the configured
        // serverUrl goes through appendCharIfMissing with '/' before use.
        val baseUrl = TextUtilsKt.appendCharIfMissing(configuration.serverUrl, '/')
        // Media type the Json converter attaches to request bodies it serializes.
        val contentType = "application/json".toMediaType()
        return Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(json.asConverterFactory(contentType))
            .build()
    }

    @Provides
    @ProcessQualifier
    fun provideRetrofitWithClient(
        @ProcessQualifier client: OkHttpClient,
        @ProcessScoped retrofit: Retrofit,
    ): Retrofit {
        // newBuilder keeps this Retrofit's base URL and converter factory, and only the client is
        // swapped. Services created from the result therefore send calls through the
        // @ProcessQualifier client.
        return retrofit.newBuilder()
            .run {
                client(client)
            }.build()
    }

    @Provides
    fun provideAuthHeadersInterceptor(
        sessionManager: Provider<SessionRepository>,
    ): AuthHeadersInterceptor {
        // Passing a Provider means SessionRepository is only created when the interceptor calls
        // get(), not when the interceptor itself is built.
        return AuthHeadersInterceptor(sessionManager)
    }

    @Provides
    fun provideCommonHeadersInterceptor(
        configuration: CmtCoreConfiguration,
        appInfoManager: AppInfoManager,
        customVersion: IdProvider,
        localeInfo: ValueProvider,
    ): CommonHeadersInterceptor {
        return CommonHeadersInterceptor(configuration, appInfoManager, customVersion, localeInfo)
    }

    @Provides
    @BaseHttpClientQualifier
    fun provideBaseHttpClient(
        configuration: CmtCoreConfiguration,
        commonHeadersInterceptor: CommonHeadersInterceptor,
    ): OkHttpClient {
        // The same 10-second limit applies to connect, read and write.
        val timeout: Long = 10
        // Without a configured baseHttpClient a default OkHttpClient is the starting point.
        // newBuilder keeps that client's own interceptors and connection pool, while the settings
        // below override its timeouts and remove any cache.
        return (configuration.baseHttpClient ?: OkHttpClient())
            .newBuilder()
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .cache(null)
            .addInterceptor(commonHeadersInterceptor)
            .build()
    }

    @Provides
    @ProcessQualifier
    fun provideAuthenticatedHttpClient(
        @BaseHttpClientQualifier baseHttpClient: OkHttpClient,
        authHeadersInterceptor: AuthHeadersInterceptor,
        serverErrorInterceptor: ServerErrorInterceptor,
        serverTimeInterceptor: ServerTimeInterceptor,
    ): OkHttpClient {
        // Application interceptors run in list order. Any from the configured client come first,
        // then common headers, auth headers, server errors and server time, each seeing the
        // request as changed by the earlier ones.
        return baseHttpClient.newBuilder()
            .addInterceptor(authHeadersInterceptor)
            .addInterceptor(serverErrorInterceptor)
            .addInterceptor(serverTimeInterceptor)
            .build()
    }

    @ProcessScoped
    @Provides
    fun provideErrorHttpClient(
        @BaseHttpClientQualifier baseHttpClient: OkHttpClient,
        serverErrorInterceptor: ServerErrorInterceptor,
    ): OkHttpClient {
        // Same base setup with server-error handling but no auth headers or server-time
        // interceptor.
        return baseHttpClient.newBuilder()
            .addInterceptor(serverErrorInterceptor)
            .build()
    }

    @Provides
    fun provideHttpClient(
        @ProcessQualifier client: OkHttpClient,
    ): OkHttpClient {
        // Requests for a plain OkHttpClient receive the authenticated client.
        return client
    }

    // The same implementation is exposed under both of its interfaces.
    @Provides
    fun provideTickSink(
        impl: TickEmitter,
    ): TickSink {
        return impl
    }

    @Provides
    fun provideTickSource(
        impl: TickEmitter,
    ): TickerSource {
        return impl
    }

    @Provides
    fun provideJson(): Json {
        // ignoreUnknownKeys lets responses carry fields the models lack without failing. isLenient
        // accepts relaxed JSON syntax such as unquoted keys and strings.
        return Json {
            ignoreUnknownKeys = true
            isLenient = true
        }
    }
}
