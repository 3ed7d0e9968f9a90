/*
 * A Dagger factory that builds PassThruRequester instances from a context, a configuration and a
 * SecretsProvider. get reads all three providers on every call and passes the values to
 * newInstance, so each call yields a separate requester. create only wraps the given providers,
 * and newInstance lets callers build a requester from values they already hold.
 */
package com.talvario.sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassThruRequester_Factory implements Factory<PassThruRequester> {

    private final Provider<android.content.Context> contextProvider;
    private final Provider<com.talvario.sdk.types.Configuration> configurationProvider;
    private final Provider<com.talvario.sdk.security.SecretsProvider> secretsProviderSource;

    public PassThruRequester_Factory(Provider<android.content.Context> context,
                                     Provider<com.talvario.sdk.types.Configuration> configuration,
                                     Provider<com.talvario.sdk.security.SecretsProvider> secretsProvider) {
        this.contextProvider = context;
        this.configurationProvider = configuration;
        this.secretsProviderSource = secretsProvider;
    }

    public static PassThruRequester_Factory create(Provider<android.content.Context> context,
                                                   Provider<com.talvario.sdk.types.Configuration> configuration,
                                                   Provider<com.talvario.sdk.security.SecretsProvider> secretsProvider) {
        return new PassThruRequester_Factory(context, configuration, secretsProvider);
    }

    public static PassThruRequester newInstance(android.content.Context context,
                                                com.talvario.sdk.types.Configuration configuration,
                                                com.talvario.sdk.security.SecretsProvider secretsProvider) {
        return new PassThruRequester(context, configuration, secretsProvider);
    }

    @Override
    public PassThruRequester get() {
        // Providers are read in constructor-argument order (context, configuration, secrets
        // provider), each once per call.
        return newInstance(contextProvider.get(), configurationProvider.get(), secretsProviderSource.get());
    }
}
