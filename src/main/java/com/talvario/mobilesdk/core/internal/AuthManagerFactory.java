/*
 * Constructs AuthenticationManagerImpl from a dispatcher provider, a coroutine scope, an AuthApi,
 * a session repository and an event sink. get() makes a new instance from the current provider
 * values on each call, and newAuthManager does the same from ready-made values. The constructor is
 * called directly, so no null check follows.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.auth.AuthenticationManagerImpl;

public final class AuthManagerFactory implements javax.inject.Provider<AuthenticationManagerImpl> {
    private final javax.inject.Provider<AuthApi> authApiProvider;
    private final javax.inject.Provider<DispatcherProvider> dispatchersProvider;
    private final javax.inject.Provider<EventSink> eventProvider;
    private final javax.inject.Provider<kotlinx.coroutines.CoroutineScope> scopeProvider;
    private final javax.inject.Provider<SessionRepository> sessionProvider;

    /**
     * The five providers must be passed in the order the AuthenticationManagerImpl constructor
     * expects: dispatchers, scope, API, sessions, events.
     */
    public AuthManagerFactory(javax.inject.Provider<DispatcherProvider> supplier, javax.inject.Provider<kotlinx.coroutines.CoroutineScope> supplier2, javax.inject.Provider<AuthApi> supplier3, javax.inject.Provider<SessionRepository> supplier4, javax.inject.Provider<EventSink> supplier5) {
        this.dispatchersProvider = supplier;
        this.scopeProvider = supplier2;
        this.authApiProvider = supplier3;
        this.sessionProvider = supplier4;
        this.eventProvider = supplier5;
    }

    public static AuthenticationManagerImpl newAuthManager(DispatcherProvider dispatcherProvider, kotlinx.coroutines.CoroutineScope scope, AuthApi authApi, SessionRepository sessionRepository, EventSink eventSink) {
        return new AuthenticationManagerImpl(dispatcherProvider, scope, authApi, sessionRepository, eventSink);
    }

    public static AuthManagerFactory create(javax.inject.Provider<DispatcherProvider> supplier, javax.inject.Provider<kotlinx.coroutines.CoroutineScope> supplier2, javax.inject.Provider<AuthApi> supplier3, javax.inject.Provider<SessionRepository> supplier4, javax.inject.Provider<EventSink> supplier5) {
        return new AuthManagerFactory(supplier, supplier2, supplier3, supplier4, supplier5);
    }

    @Override
    public final AuthenticationManagerImpl get() {
        // Each provider is resolved here rather than in the constructor, so its binding is read
        // only when an instance is requested.
        return new AuthenticationManagerImpl(this.dispatchersProvider.get(), this.scopeProvider.get(), this.authApiProvider.get(), this.sessionProvider.get(), this.eventProvider.get());
    }
}
