/*
 * Supplies the AuthenticationManager exposed to callers by decorating an underlying
 * AuthenticationManager through ApiLoggingDecorators.wrapAuthenticationManager. Besides the
 * manager being wrapped, the decorator receives an ApiLogFactory, a PiiRedacter and a
 * CoroutineScope. get() resolves all four providers on each call and delegates to the static
 * provideAuthenticationManager, which rejects a null result.
 */
package com.talvario.mobilesdk.core.internal;

import javax.inject.Provider;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import javax.inject.Provider;

public final class AuthenticationManagerFactory implements Provider<AuthenticationManager> {
    private final Provider<AuthenticationManager> authenticationManagerProvider;
    private final Provider<ApiLogFactory> configProvider;
    private final Provider<PiiRedacter> storeProvider;
    /**
     * Supplies the CoroutineScope handed to the decorator as its fourth argument; storeProvider in
     * the same way supplies the PiiRedacter as the third.
     */
    private final Provider<kotlinx.coroutines.CoroutineScope> dispatcherProvider;

    public AuthenticationManagerFactory(Provider<AuthenticationManager> authenticationManagerProvider, Provider<ApiLogFactory> configProvider, Provider<PiiRedacter> storeProvider, Provider<kotlinx.coroutines.CoroutineScope> dispatcherProvider) {
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public final AuthenticationManager get() {
        // The four values are resolved in field order and passed by position, matching the
        // parameter order of provideAuthenticationManager and of wrapAuthenticationManager.
        return provideAuthenticationManager(this.authenticationManagerProvider.get(), this.configProvider.get(), this.storeProvider.get(), this.dispatcherProvider.get());
    }

    public static AuthenticationManager provideAuthenticationManager(AuthenticationManager authenticationManager, ApiLogFactory apiLogFactory, PiiRedacter piiRedacter, kotlinx.coroutines.CoroutineScope dispatcher) {
        AuthenticationManager wrapped = ApiLoggingDecorators.INSTANCE.wrapAuthenticationManager(authenticationManager, apiLogFactory, piiRedacter, dispatcher);
        // Throws NullPointerException if the decorator returns null.
        dagger.internal.Preconditions.checkNotNullFromProvides(wrapped);
        return wrapped;
    }

    public static AuthenticationManagerFactory create(Provider<AuthenticationManager> authenticationManagerProvider, Provider<ApiLogFactory> configProvider, Provider<PiiRedacter> storeProvider, Provider<kotlinx.coroutines.CoroutineScope> dispatcherProvider) {
        return new AuthenticationManagerFactory(authenticationManagerProvider, configProvider, storeProvider, dispatcherProvider);
    }
}
