/*
 * Produces the auth headers interceptor by handing the SessionRepository provider itself, not a
 * resolved repository, to NetworkModule.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.AuthHeadersInterceptor;

/**
 * Implements the raw Provider type, so get() returns Object, and callers needing the typed result
 * use createInterceptor().
 */
public final class NetworkInterceptorFactory implements javax.inject.Provider {
    private final javax.inject.Provider<SessionRepository> provider;

    public NetworkInterceptorFactory(javax.inject.Provider<SessionRepository> supplier) {
        this.provider = supplier;
    }

    public final AuthHeadersInterceptor createInterceptor() {
        return provideInterceptor(this.provider);
    }

    @Override
    public final Object get() {
        return provideInterceptor(provider);
    }

    public static AuthHeadersInterceptor provideInterceptor(javax.inject.Provider<SessionRepository> supplier) {
        // No SessionRepository is requested by this factory; whether and when it is read is up to
        // NetworkModule and the interceptor.
        AuthHeadersInterceptor interceptor = NetworkModule.INSTANCE.provideAuthHeadersInterceptor(supplier);
        dagger.internal.Preconditions.checkNotNullFromProvides(interceptor);
        return interceptor;
    }

    public static NetworkInterceptorFactory create(javax.inject.Provider<SessionRepository> supplier) {
        return new NetworkInterceptorFactory(supplier);
    }
}
