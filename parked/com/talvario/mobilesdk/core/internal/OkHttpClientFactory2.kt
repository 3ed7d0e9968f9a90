package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule
import injection.Factory
import okhttp3.OkHttpClient
import app.common.Supplier

/**
 * Despite its name, the supplier yields a ready OkHttpClient, which is passed to
 * NetworkModule.provideClient on every get.
 */
public class OkHttpClientFactory2(private val okClientBuilderFactoryProvider: Supplier<OkHttpClient>) :
    Factory<OkHttpClient> {
    override fun get(): OkHttpClient {
        // Each get fetches a fresh supplier value and runs it through provideClient, with no
        // caching here.
        return provideClient(okClientBuilderFactoryProvider.get())
    }

    public companion object {
        @JvmStatic
        fun create(okClientBuilderFactoryProvider: Supplier<OkHttpClient>): OkHttpClientFactory2{
            return OkHttpClientFactory2(okClientBuilderFactoryProvider)
        }

        @JvmStatic
        fun provideClient(okHttpClientBuilder: OkHttpClient): OkHttpClient{
            return NetworkModule.provideClient(okHttpClientBuilder)
        }
    }
}
