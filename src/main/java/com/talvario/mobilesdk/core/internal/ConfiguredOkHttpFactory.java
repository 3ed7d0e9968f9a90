/*
 * Builds an OkHttpClient from the SDK configuration and the common headers interceptor by
 * delegating to NetworkModule.provideBaseHttpClient. The interceptor type is the one
 * AppInfoInterceptorFactory yields. The resulting client has the same type as the base-client
 * input that AuthOkHttpFactory and OkHttpClientFactory accept.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.CommonHeadersInterceptor;

public final class ConfiguredOkHttpFactory implements javax.inject.Provider<okhttp3.OkHttpClient> {
    private final javax.inject.Provider<CmtCoreConfiguration> configProvider;
    private final javax.inject.Provider<CommonHeadersInterceptor> interceptorProvider;

    public ConfiguredOkHttpFactory(javax.inject.Provider<CmtCoreConfiguration> supplier, javax.inject.Provider<CommonHeadersInterceptor> supplier2) {
        this.configProvider = supplier;
        this.interceptorProvider = supplier2;
    }

    public static ConfiguredOkHttpFactory create(javax.inject.Provider<CmtCoreConfiguration> supplier, javax.inject.Provider<CommonHeadersInterceptor> supplier2) {
        return new ConfiguredOkHttpFactory(supplier, supplier2);
    }

    @Override
    public final okhttp3.OkHttpClient get() {
        // Resolves configuration and interceptor afresh on each call, so each call asks
        // NetworkModule for a client.
        return provideOkHttpClient(this.configProvider.get(), this.interceptorProvider.get());
    }

    public static okhttp3.OkHttpClient provideOkHttpClient(CmtCoreConfiguration cmtCoreConfiguration, CommonHeadersInterceptor commonHeadersInterceptor) {
        okhttp3.OkHttpClient client = NetworkModule.INSTANCE.provideBaseHttpClient(cmtCoreConfiguration, commonHeadersInterceptor);
        // A null client from NetworkModule is turned into an exception here.
        dagger.internal.Preconditions.checkNotNullFromProvides(client);
        return client;
    }
}
