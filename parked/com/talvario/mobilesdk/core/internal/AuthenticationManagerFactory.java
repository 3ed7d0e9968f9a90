package com.talvario.mobilesdk.core.internal;

import binding.Provider;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import app.common.Supplier;

/**
 * Each get() pulls all four dependencies again and returns the manager wrapped in the API logging
 * decorator.
 */
public final class AuthenticationManagerFactory implements Provider<AuthenticationManager> {
    private final Supplier<AuthenticationManager> authenticationManagerProvider;
    private final Supplier<ApiLogFactory> configProvider;
    private final Supplier<PiiRedacter> storeProvider;
    private final Supplier<kotlinx.coroutines.b0_2> dispatcherProvider;

    public AuthenticationManagerFactory(Supplier<AuthenticationManager> authenticationManagerProvider, Supplier<ApiLogFactory> configProvider, Supplier<PiiRedacter> storeProvider, Supplier<kotlinx.coroutines.b0_2> dispatcherProvider) {
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public final AuthenticationManager get() {
        return provideAuthenticationManager(this.authenticationManagerProvider.get(), this.configProvider.get(), this.storeProvider.get(), this.dispatcherProvider.get());
    }

    /**
     * The decorator also takes the PII redacter and the coroutine dispatcher, along with the log
     * factory.
     */
    public static AuthenticationManager provideAuthenticationManager(AuthenticationManager authenticationManager, ApiLogFactory apiLogFactory, PiiRedacter piiRedacter, kotlinx.coroutines.b0_2 dispatcher) {
        AuthenticationManager wrapped = ApiLoggingDecorators.Companion.wrapAuthenticationManager(authenticationManager, apiLogFactory, piiRedacter, dispatcher);
        // The wrapped manager goes through this check before it is returned; the same instance is
        // handed back.
        androidx.appcompat.widget.n.n(wrapped);
        return wrapped;
    }

    public static AuthenticationManagerFactory create(Supplier<AuthenticationManager> authenticationManagerProvider, Supplier<ApiLogFactory> configProvider, Supplier<PiiRedacter> storeProvider, Supplier<kotlinx.coroutines.b0_2> dispatcherProvider) {
        return new AuthenticationManagerFactory(authenticationManagerProvider, configProvider, storeProvider, dispatcherProvider);
    }
}
