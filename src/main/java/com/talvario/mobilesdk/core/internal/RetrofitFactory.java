/*
 * Produces a Retrofit instance by combining an OkHttpClient with an existing Retrofit through
 * NetworkModule.provideRetrofitWithClient. The client and the base Retrofit come from separate
 * providers, both resolved on each get() call. ApiServiceFactory2 turns a Retrofit into a
 * SessionRefreshApi.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;

public final class RetrofitFactory implements javax.inject.Provider<retrofit2.Retrofit> {
    private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;
    private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

    /**
     * Client provider first, base Retrofit second.
     */
    public RetrofitFactory(javax.inject.Provider<okhttp3.OkHttpClient> supplier, javax.inject.Provider<retrofit2.Retrofit> supplier2) {
        this.clientProvider = supplier;
        this.retrofitProvider = supplier2;
    }

    public static RetrofitFactory create(javax.inject.Provider<okhttp3.OkHttpClient> supplier, javax.inject.Provider<retrofit2.Retrofit> supplier2) {
        return new RetrofitFactory(supplier, supplier2);
    }

    @Override
    public final retrofit2.Retrofit get() {
        return provideRetrofit(this.clientProvider.get(), this.retrofitProvider.get());
    }

    /**
     * Returns whatever NetworkModule derives from the pair; the check below throws instead of
     * returning null.
     */
    public static retrofit2.Retrofit provideRetrofit(okhttp3.OkHttpClient client, retrofit2.Retrofit baseRetrofit) {
        retrofit2.Retrofit retrofit = NetworkModule.INSTANCE.provideRetrofitWithClient(client, baseRetrofit);
        dagger.internal.Preconditions.checkNotNullFromProvides(retrofit);
        return retrofit;
    }
}
