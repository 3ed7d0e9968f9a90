/*
 * Constructs SessionManagerImpl from a dispatcher provider, a SessionTokenRepository and a
 * SessionRefreshApi. The API is of the type ApiServiceFactory2 builds from Retrofit. get()
 * resolves all three providers per call, while newSessionStarter takes ready values.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.session.SessionManagerImpl;

public final class SessionStarterFactory implements javax.inject.Provider<SessionManagerImpl> {
    private final javax.inject.Provider<SessionRefreshApi> apiProvider;
    private final javax.inject.Provider<DispatcherProvider> dispatchersProvider;
    /**
     * Supplies the SessionTokenRepository, the second constructor argument.
     */
    private final javax.inject.Provider<SessionTokenRepository> loggerProvider;

    /**
     * The order is dispatchers, token repository, refresh API, matching the SessionManagerImpl
     * constructor; create() forwards them in the same order.
     */
    public SessionStarterFactory(javax.inject.Provider<DispatcherProvider> supplier, javax.inject.Provider<SessionTokenRepository> supplier2, javax.inject.Provider<SessionRefreshApi> supplier3) {
        this.dispatchersProvider = supplier;
        this.loggerProvider = supplier2;
        this.apiProvider = supplier3;
    }

    public static SessionManagerImpl newSessionStarter(DispatcherProvider dispatcherProvider, SessionTokenRepository sessionTokenRepository, SessionRefreshApi sessionRefreshApi) {
        return new SessionManagerImpl(dispatcherProvider, sessionTokenRepository, sessionRefreshApi);
    }

    public static SessionStarterFactory create(javax.inject.Provider<DispatcherProvider> supplier, javax.inject.Provider<SessionTokenRepository> supplier2, javax.inject.Provider<SessionRefreshApi> supplier3) {
        return new SessionStarterFactory(supplier, supplier2, supplier3);
    }

    @Override
    public final SessionManagerImpl get() {
        // Each call builds a new SessionManagerImpl; this factory keeps no instance between calls.
        return new SessionManagerImpl(this.dispatchersProvider.get(), this.loggerProvider.get(), this.apiProvider.get());
    }
}
