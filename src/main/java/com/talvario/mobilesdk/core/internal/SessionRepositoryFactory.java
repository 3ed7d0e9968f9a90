/*
 * Builds SessionTokenRepositoryImpl from a DispatcherProvider and a SessionTokenDao. get()
 * resolves both providers and passes them to newSessionRepository, which calls the constructor, so
 * each call yields a new instance. The DAO type is the one that SessionTokenDaoFactory supplies.
 */
package com.talvario.mobilesdk.core.internal;

import javax.inject.Provider;
import javax.inject.Provider;

public final class SessionRepositoryFactory implements Provider<SessionTokenRepositoryImpl> {
    /**
     * configProvider supplies the DispatcherProvider, the constructor's first argument.
     */
    private final Provider<DispatcherProvider> configProvider;
    private final Provider<SessionTokenDao> sessionTokenDaoProvider;

    public SessionRepositoryFactory(Provider<DispatcherProvider> configProvider, Provider<SessionTokenDao> sessionTokenDaoProvider) {
        this.configProvider = configProvider;
        this.sessionTokenDaoProvider = sessionTokenDaoProvider;
    }

    public static SessionTokenRepositoryImpl newSessionRepository(DispatcherProvider dispatcherProvider, SessionTokenDao sessionTokenDao) {
        return new SessionTokenRepositoryImpl(dispatcherProvider, sessionTokenDao);
    }

    public static SessionRepositoryFactory create(Provider<DispatcherProvider> configProvider, Provider<SessionTokenDao> sessionTokenDaoProvider) {
        return new SessionRepositoryFactory(configProvider, sessionTokenDaoProvider);
    }

    @Override
    public final SessionTokenRepositoryImpl get() {
        return newSessionRepository(this.configProvider.get(), this.sessionTokenDaoProvider.get());
    }
}
