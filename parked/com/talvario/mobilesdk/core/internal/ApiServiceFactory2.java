package com.talvario.mobilesdk.core.internal;

/**
 * Builds the session refresh API from whatever Retrofit instance the supplier returns when get is
 * called.
 */
public final class ApiServiceFactory2 implements inject.Provider<SessionRefreshApi> {
    private final app.common.Supplier<retrofit2.v_2> retrofitProvider;

    public ApiServiceFactory2(app.common.Supplier<retrofit2.v_2> supplier) {
        this.retrofitProvider = supplier;
    }

    @Override
    public final SessionRefreshApi get() {
        return provideService(this.retrofitProvider.get());
    }

    public static SessionRefreshApi provideService(retrofit2.v_2 retrofit) {
        // The service is created on the Retrofit instance passed in, so its client and base
        // settings come from that instance.
        SessionRefreshApi api = AuthenticationFactory.Companion.createService(retrofit);
        androidx.appcompat.widget.n.n(api);
        return api;
    }

    public static ApiServiceFactory2 create(app.common.Supplier<retrofit2.v_2> supplier) {
        return new ApiServiceFactory2(supplier);
    }
}
