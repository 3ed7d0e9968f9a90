package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit on the server url of the configuration, the given client and JSON.
 */
public final class ApiRetrofitFactory implements Provider<Retrofit> {
    private final Provider<CmtCoreConfiguration> configurationProvider;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Json> jsonProvider;

    public ApiRetrofitFactory(Provider<CmtCoreConfiguration> configurationProvider, Provider<OkHttpClient> clientProvider,
            Provider<Json> jsonProvider) {
        this.configurationProvider = configurationProvider;
        this.clientProvider = clientProvider;
        this.jsonProvider = jsonProvider;
    }

    @Override
    public final Retrofit get() {
        return NetworkModule.INSTANCE.provideRetrofit(configurationProvider.get(), clientProvider.get(), jsonProvider.get());
    }
}
