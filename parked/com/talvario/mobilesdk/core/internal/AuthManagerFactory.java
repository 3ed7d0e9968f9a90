package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.auth.AuthenticationManagerImpl;

public final class AuthManagerFactory implements inject.Provider<AuthenticationManagerImpl> {
    private final app.common.Supplier<AuthApi> authApiProvider;
    private final app.common.Supplier<DispatcherProvider> dispatchersProvider;
    private final app.common.Supplier<EventSink> eventProvider;
    private final app.common.Supplier<kotlinx.coroutines.b0_2> scopeProvider;
    private final app.common.Supplier<SessionRepository> sessionProvider;

    /**
     * The constructor's parameter order, dispatchers, scope, API, repository, sink, differs from
     * the order of the fields; the create and get methods keep the same order as the constructor.
     */
    public AuthManagerFactory(app.common.Supplier<DispatcherProvider> supplier, app.common.Supplier<kotlinx.coroutines.b0_2> supplier2, app.common.Supplier<AuthApi> supplier3, app.common.Supplier<SessionRepository> supplier4, app.common.Supplier<EventSink> supplier5) {
        this.dispatchersProvider = supplier;
        this.scopeProvider = supplier2;
        this.authApiProvider = supplier3;
        this.sessionProvider = supplier4;
        this.eventProvider = supplier5;
    }

    public static AuthenticationManagerImpl newAuthManager(DispatcherProvider dispatcherProvider, kotlinx.coroutines.b0_2 scope, AuthApi authApi, SessionRepository sessionRepository, EventSink eventSink) {
        return new AuthenticationManagerImpl(dispatcherProvider, scope, authApi, sessionRepository, eventSink);
    }

    public static AuthManagerFactory create(app.common.Supplier<DispatcherProvider> supplier, app.common.Supplier<kotlinx.coroutines.b0_2> supplier2, app.common.Supplier<AuthApi> supplier3, app.common.Supplier<SessionRepository> supplier4, app.common.Supplier<EventSink> supplier5) {
        return new AuthManagerFactory(supplier, supplier2, supplier3, supplier4, supplier5);
    }

    @Override
    public final AuthenticationManagerImpl get() {
        // Each get makes a new manager, reading every supplier again; a single shared manager
        // relies on scoping outside this class.
        return new AuthenticationManagerImpl(this.dispatchersProvider.get(), this.scopeProvider.get(), this.authApiProvider.get(), this.sessionProvider.get(), this.eventProvider.get());
    }
}
