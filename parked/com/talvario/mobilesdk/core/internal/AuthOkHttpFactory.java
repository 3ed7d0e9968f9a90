package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor;

/**
 * HTTP client with server error handling on top of the base client; no auth headers are added
 * here.
 */
public final class AuthOkHttpFactory implements inject.Provider<okhttp3.u_2> {
    private final app.common.Supplier<okhttp3.u_2> clientProvider;
    private final app.common.Supplier<ServerErrorInterceptor> interceptorProvider;

    public AuthOkHttpFactory(app.common.Supplier<okhttp3.u_2> supplier, app.common.Supplier<ServerErrorInterceptor> supplier2) {
        this.clientProvider = supplier;
        this.interceptorProvider = supplier2;
    }

    public static AuthOkHttpFactory create(app.common.Supplier<okhttp3.u_2> supplier, app.common.Supplier<ServerErrorInterceptor> supplier2) {
        return new AuthOkHttpFactory(supplier, supplier2);
    }

    @Override
    public final okhttp3.u_2 get() {
        return provideAuthClient(this.clientProvider.get(), this.interceptorProvider.get());
    }

    public static okhttp3.u_2 provideAuthClient(okhttp3.u_2 baseClient, ServerErrorInterceptor serverErrorInterceptor) {
        // Keeping the auth header interceptor off this client allows login calls before any
        // session exists.
        okhttp3.u_2 client = NetworkModule.INSTANCE.provideErrorHttpClient(baseClient, serverErrorInterceptor);
        androidx.appcompat.widget.n.n(client);
        return client;
    }
}
