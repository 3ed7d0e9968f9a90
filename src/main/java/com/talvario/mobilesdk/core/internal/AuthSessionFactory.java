/*
 * Constructs SessionActivatorImpl from a SessionRepository and an AuthenticationManager, either
 * from providers on each get() or from plain values through newAuthSession. Every call creates a
 * new instance, and this factory keeps none between calls.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.core.internal.session.SessionActivatorImpl;

public final class AuthSessionFactory implements javax.inject.Provider<SessionActivatorImpl> {
    private final javax.inject.Provider<AuthenticationManager> authManagerProvider;
    private final javax.inject.Provider<SessionRepository> sessionProvider;

    /**
     * The repository provider comes first and the authentication manager second, matching the
     * SessionActivatorImpl constructor.
     */
    public AuthSessionFactory(javax.inject.Provider<SessionRepository> supplier, javax.inject.Provider<AuthenticationManager> supplier2) {
        this.sessionProvider = supplier;
        this.authManagerProvider = supplier2;
    }

    public static SessionActivatorImpl newAuthSession(SessionRepository sessionRepository, AuthenticationManager authenticationManager) {
        return new SessionActivatorImpl(sessionRepository, authenticationManager);
    }

    public static AuthSessionFactory create(javax.inject.Provider<SessionRepository> supplier, javax.inject.Provider<AuthenticationManager> supplier2) {
        return new AuthSessionFactory(supplier, supplier2);
    }

    @Override
    public final SessionActivatorImpl get() {
        // Resolves both providers only when an instance is requested.
        return new SessionActivatorImpl(this.sessionProvider.get(), this.authManagerProvider.get());
    }
}
