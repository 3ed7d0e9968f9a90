/*
 * Builds the authenticated OkHttpClient from a base client plus three interceptors: auth headers,
 * server errors and server time. get() resolves all four providers on each call and passes them to
 * NetworkModule.provideAuthenticatedHttpClient. provideOkHttpClient is the static path that takes
 * ready values.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.AuthHeadersInterceptor;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor;

public final class OkHttpClientFactory implements javax.inject.Provider<okhttp3.OkHttpClient> {
    private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;
    private final javax.inject.Provider<AuthHeadersInterceptor> interceptorProvider;
    /**
     * Supplies the ServerErrorInterceptor, the third argument to provideOkHttpClient.
     */
    private final javax.inject.Provider<ServerErrorInterceptor> loggingProvider;
    /**
     * Supplies the ServerTimeInterceptor, which SessionHolderFactory builds around a TickSink.
     */
    private final javax.inject.Provider<ServerTimeInterceptor> sessionProvider;

    /**
     * The order is base client, auth headers, server error, server time, the same order
     * provideOkHttpClient takes.
     */
    public OkHttpClientFactory(javax.inject.Provider<okhttp3.OkHttpClient> supplier, javax.inject.Provider<AuthHeadersInterceptor> supplier2, javax.inject.Provider<ServerErrorInterceptor> supplier3, javax.inject.Provider<ServerTimeInterceptor> supplier4) {
        this.clientProvider = supplier;
        this.interceptorProvider = supplier2;
        this.loggingProvider = supplier3;
        this.sessionProvider = supplier4;
    }

    public static OkHttpClientFactory create(javax.inject.Provider<okhttp3.OkHttpClient> supplier, javax.inject.Provider<AuthHeadersInterceptor> supplier2, javax.inject.Provider<ServerErrorInterceptor> supplier3, javax.inject.Provider<ServerTimeInterceptor> supplier4) {
        return new OkHttpClientFactory(supplier, supplier2, supplier3, supplier4);
    }

    @Override
    public final okhttp3.OkHttpClient get() {
        return provideOkHttpClient(this.clientProvider.get(), this.interceptorProvider.get(), this.loggingProvider.get(), this.sessionProvider.get());
    }

    public static okhttp3.OkHttpClient provideOkHttpClient(okhttp3.OkHttpClient baseClient, AuthHeadersInterceptor authHeadersInterceptor, ServerErrorInterceptor serverErrorInterceptor, ServerTimeInterceptor serverTimeInterceptor) {
        // The order of the interceptors inside the built client is decided by NetworkModule, not
        // by this factory.
        okhttp3.OkHttpClient client = NetworkModule.INSTANCE.provideAuthenticatedHttpClient(baseClient, authHeadersInterceptor, serverErrorInterceptor, serverTimeInterceptor);
        // A null client from NetworkModule raises an exception here instead of reaching callers.
        dagger.internal.Preconditions.checkNotNullFromProvides(client);
        return client;
    }
}
