/*
 * Dagger factory that produces an OkHttpClient by passing a provided client through
 * NetworkModule.provideHttpClient.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule
import dagger.internal.Factory
import okhttp3.OkHttpClient
import javax.inject.Provider

public class OkHttpClientFactory2(private val okClientBuilderFactoryProvider: Provider<OkHttpClient>) :
    Factory<OkHttpClient> {
    /**
     * The provider is read once per call, so the factory caches nothing and any scoping comes from
     * the provider or the component.
     */
    override fun get(): OkHttpClient {
        return provideClient(okClientBuilderFactoryProvider.get())
    }

    public companion object {
        @JvmStatic
        fun create(okClientBuilderFactoryProvider: Provider<OkHttpClient>): OkHttpClientFactory2{
            return OkHttpClientFactory2(okClientBuilderFactoryProvider)
        }

        /**
         * The static form lets component code build the client directly without a factory
         * instance.
         */
        @JvmStatic
        fun provideClient(okHttpClientBuilder: OkHttpClient): OkHttpClient{
            return NetworkModule.provideHttpClient(okHttpClientBuilder)
        }
    }
}
