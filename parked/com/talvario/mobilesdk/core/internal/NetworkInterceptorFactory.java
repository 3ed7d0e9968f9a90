package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.AuthHeadersInterceptor;

/**
 * Injection provider that builds a fresh auth-headers interceptor from the session repository
 * supplier on each call; it keeps no instance.
 */
public final class NetworkInterceptorFactory implements inject.Provider {
    private final app.common.Supplier<SessionRepository> provider;

    public NetworkInterceptorFactory(app.common.Supplier<SessionRepository> supplier) {
        this.provider = supplier;
    }

    public final AuthHeadersInterceptor createInterceptor() {
        return provideInterceptor(this.provider);
    }

    @Override
    public final Object get() {
        // Returns the same object as createInterceptor; both go through provideInterceptor.
        return provideInterceptor(provider);
    }

    public static AuthHeadersInterceptor provideInterceptor(app.common.Supplier<SessionRepository> supplier) {
        AuthHeadersInterceptor interceptor = NetworkModule.INSTANCE.provideAuthHeadersInterceptor(supplier);
        // The module result is passed to n before it is returned.
        androidx.appcompat.widget.n.n(interceptor);
        return interceptor;
    }

    public static NetworkInterceptorFactory create(app.common.Supplier<SessionRepository> supplier) {
        return new NetworkInterceptorFactory(supplier);
    }
}
