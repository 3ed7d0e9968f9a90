/*
 * Supplies a SessionRefreshApi built from a Retrofit instance by AuthenticationFactory, reading
 * the Retrofit from the injected provider on each get() call.
 */
package com.talvario.mobilesdk.core.internal;

public final class ApiServiceFactory2 implements javax.inject.Provider<SessionRefreshApi> {
    private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

    public ApiServiceFactory2(javax.inject.Provider<retrofit2.Retrofit> supplier) {
        this.retrofitProvider = supplier;
    }

    @Override
    public final SessionRefreshApi get() {
        return provideService(this.retrofitProvider.get());
    }

    public static SessionRefreshApi provideService(retrofit2.Retrofit retrofit) {
        SessionRefreshApi api = AuthenticationFactory.Companion.createAuthApi(retrofit);
        // Throws instead of handing a null API to the graph when the factory method returns null.
        dagger.internal.Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    public static ApiServiceFactory2 create(javax.inject.Provider<retrofit2.Retrofit> supplier) {
        return new ApiServiceFactory2(supplier);
    }
}
