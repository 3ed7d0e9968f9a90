/*
 * Supplies the AuthApi service: each get() takes a Retrofit instance from the injected provider
 * and hands it to AuthenticationFactory.Companion.createSessionApi, rejecting a null result.
 */
package com.talvario.mobilesdk.core.internal;

import javax.inject.Provider;
import javax.inject.Provider;

public final class ApiServiceFactory implements Provider<AuthApi> {
    private final Provider<retrofit2.Retrofit> retrofitProvider;

    public ApiServiceFactory(Provider<retrofit2.Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static ApiServiceFactory create(Provider<retrofit2.Retrofit> retrofitProvider) {
        return new ApiServiceFactory(retrofitProvider);
    }

    @Override
    public final AuthApi get() {
        return provideApiService(this.retrofitProvider.get());
    }

    public static AuthApi provideApiService(retrofit2.Retrofit retrofit) {
        AuthApi api = AuthenticationFactory.Companion.createSessionApi(retrofit);
        // Dagger's check throws NullPointerException when the companion returns null, so callers
        // of get() never receive a null AuthApi.
        dagger.internal.Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
