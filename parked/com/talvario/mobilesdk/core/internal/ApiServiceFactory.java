package com.talvario.mobilesdk.core.internal;

import binding.Provider;
import app.common.Supplier;

/**
 * Builds the AuthApi from the HTTP client supplier each time get() is called.
 */
public final class ApiServiceFactory implements Provider<AuthApi> {
    private final Supplier<retrofit2.v_2> retrofitProvider;

    public ApiServiceFactory(Supplier<retrofit2.v_2> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static ApiServiceFactory create(Supplier<retrofit2.v_2> retrofitProvider) {
        return new ApiServiceFactory(retrofitProvider);
    }

    @Override
    public final AuthApi get() {
        return provideApiService(this.retrofitProvider.get());
    }

    public static AuthApi provideApiService(retrofit2.v_2 retrofit) {
        // The AuthApi is created from the client through AuthenticationFactory.
        AuthApi api = AuthenticationFactory.Companion.createAuthenticationManager(retrofit);
        // The API instance is checked before it is returned.
        androidx.appcompat.widget.n.n(api);
        return api;
    }
}
