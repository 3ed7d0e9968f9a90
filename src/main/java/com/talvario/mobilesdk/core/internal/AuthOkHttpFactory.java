/*
 * Derives an OkHttpClient from a base client plus a ServerErrorInterceptor through
 * NetworkModule.provideErrorHttpClient. get() resolves both providers on each call, while
 * provideAuthClient takes ready values.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor;

public final class AuthOkHttpFactory implements javax.inject.Provider<okhttp3.OkHttpClient> {
    private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;
    private final javax.inject.Provider<ServerErrorInterceptor> interceptorProvider;

    /**
     * The first argument supplies the base client and the second the error interceptor; create()
     * forwards them in this order.
     */
    public AuthOkHttpFactory(javax.inject.Provider<okhttp3.OkHttpClient> supplier, javax.inject.Provider<ServerErrorInterceptor> supplier2) {
        this.clientProvider = supplier;
        this.interceptorProvider = supplier2;
    }

    public static AuthOkHttpFactory create(javax.inject.Provider<okhttp3.OkHttpClient> supplier, javax.inject.Provider<ServerErrorInterceptor> supplier2) {
        return new AuthOkHttpFactory(supplier, supplier2);
    }

    @Override
    public final okhttp3.OkHttpClient get() {
        return provideAuthClient(this.clientProvider.get(), this.interceptorProvider.get());
    }

    /**
     * The result is whatever NetworkModule builds from the base client; a null result raises an
     * exception in the check below rather than being returned.
     */
    public static okhttp3.OkHttpClient provideAuthClient(okhttp3.OkHttpClient baseClient, ServerErrorInterceptor serverErrorInterceptor) {
        okhttp3.OkHttpClient client = NetworkModule.INSTANCE.provideErrorHttpClient(baseClient, serverErrorInterceptor);
        dagger.internal.Preconditions.checkNotNullFromProvides(client);
        return client;
    }
}
