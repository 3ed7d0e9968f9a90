package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.AuthHeadersInterceptor;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor;

/**
 * Builds the authenticated HTTP client on top of a base client, adding the auth header, server
 * error and server time interceptors.
 */
public final class OkHttpClientFactory implements inject.Provider<okhttp3.u_2> {
    private final app.common.Supplier<okhttp3.u_2> clientProvider;
    private final app.common.Supplier<AuthHeadersInterceptor> interceptorProvider;
    private final app.common.Supplier<ServerErrorInterceptor> loggingProvider;
    private final app.common.Supplier<ServerTimeInterceptor> sessionProvider;

    public OkHttpClientFactory(app.common.Supplier<okhttp3.u_2> supplier, app.common.Supplier<AuthHeadersInterceptor> supplier2, app.common.Supplier<ServerErrorInterceptor> supplier3, app.common.Supplier<ServerTimeInterceptor> supplier4) {
        this.clientProvider = supplier;
        this.interceptorProvider = supplier2;
        this.loggingProvider = supplier3;
        this.sessionProvider = supplier4;
    }

    public static OkHttpClientFactory create(app.common.Supplier<okhttp3.u_2> supplier, app.common.Supplier<AuthHeadersInterceptor> supplier2, app.common.Supplier<ServerErrorInterceptor> supplier3, app.common.Supplier<ServerTimeInterceptor> supplier4) {
        return new OkHttpClientFactory(supplier, supplier2, supplier3, supplier4);
    }

    @Override
    public final okhttp3.u_2 get() {
        // All four suppliers are read on every get, so each call can yield a new client and new
        // interceptors.
        return provideOkHttpClient(this.clientProvider.get(), this.interceptorProvider.get(), this.loggingProvider.get(), this.sessionProvider.get());
    }

    public static okhttp3.u_2 provideOkHttpClient(okhttp3.u_2 baseClient, AuthHeadersInterceptor authHeadersInterceptor, ServerErrorInterceptor serverErrorInterceptor, ServerTimeInterceptor serverTimeInterceptor) {
        // The module decides how the three interceptors attach to the base client; this factory
        // only supplies them in that order.
        okhttp3.u_2 client = NetworkModule.INSTANCE.provideAuthenticatedHttpClient(baseClient, authHeadersInterceptor, serverErrorInterceptor, serverTimeInterceptor);
        androidx.appcompat.widget.n.n(client);
        return client;
    }
}
