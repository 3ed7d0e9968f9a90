package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;

/**
 * Combines a client with a base Retrofit instance to give the Retrofit that API services are
 * created on.
 */
public final class RetrofitFactory implements inject.Provider<retrofit2.v_2> {
    private final app.common.Supplier<okhttp3.u_2> clientProvider;
    private final app.common.Supplier<retrofit2.v_2> retrofitProvider;

    public RetrofitFactory(app.common.Supplier<okhttp3.u_2> supplier, app.common.Supplier<retrofit2.v_2> supplier2) {
        this.clientProvider = supplier;
        this.retrofitProvider = supplier2;
    }

    public static RetrofitFactory create(app.common.Supplier<okhttp3.u_2> supplier, app.common.Supplier<retrofit2.v_2> supplier2) {
        return new RetrofitFactory(supplier, supplier2);
    }

    @Override
    public final retrofit2.v_2 get() {
        return provideRetrofit(this.clientProvider.get(), this.retrofitProvider.get());
    }

    public static retrofit2.v_2 provideRetrofit(okhttp3.u_2 client, retrofit2.v_2 baseRetrofit) {
        // The client passed in decides which interceptors the resulting Retrofit's calls go
        // through.
        retrofit2.v_2 retrofit = NetworkModule.INSTANCE.provideRetrofitWithClient(client, baseRetrofit);
        androidx.appcompat.widget.n.n(retrofit);
        return retrofit;
    }
}
