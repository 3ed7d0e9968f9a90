package com.talvario.sdk.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.widget.n;

import com.talvario.sdk.CoreProfileDataStore;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;

import inject.Provider;

import app.common.Supplier;

/**
 * Provider for the core profile data store, which needs the context, secrets, shared preferences
 * and configuration.
 */
public final class SdkModule_Companion_ProvideCoreProfileDataStoreFactory implements Provider<CoreProfileDataStore> {
    private final Supplier<Context> contextProvider;
    private final Supplier<Configuration> configurationProvider;
    private final Supplier<SecretsProvider> secretsProviderProvider;
    private final Supplier<SharedPreferences> sharedPreferencesProvider;

    /**
     * Constructor order is context, secrets, preferences, configuration, unlike the field
     * declaration order; create() and callers must keep this order.
     */
    public SdkModule_Companion_ProvideCoreProfileDataStoreFactory(Supplier<Context> supplier, Supplier<SecretsProvider> supplier2, Supplier<SharedPreferences> supplier3,
                                                                  Supplier<Configuration> supplier4) {
        this.contextProvider = supplier;
        this.secretsProviderProvider = supplier2;
        this.sharedPreferencesProvider = supplier3;
        this.configurationProvider = supplier4;
    }

    public static SdkModule_Companion_ProvideCoreProfileDataStoreFactory create(Supplier<Context> supplier, Supplier<SecretsProvider> supplier2,
                                                                                Supplier<SharedPreferences> supplier3, Supplier<Configuration> supplier4) {
        return new SdkModule_Companion_ProvideCoreProfileDataStoreFactory(supplier, supplier2, supplier3, supplier4);
    }

    /**
     * All four dependencies arrive already resolved, so they are all created before the module is
     * called.
     */
    public static CoreProfileDataStore provideCoreProfileDataStore(Context context, SecretsProvider secretsProvider, SharedPreferences sharedPreferences, Configuration configuration) {
        CoreProfileDataStore provideCoreProfileDataStore = SdkModule.Companion.provideCoreProfileDataStore(context, secretsProvider, sharedPreferences, configuration);
        n.n(provideCoreProfileDataStore);
        return provideCoreProfileDataStore;
    }

    @Override
    public CoreProfileDataStore get() {
        // Arguments are resolved in the same order the static method takes them; the order of the
        // four get() calls decides which dependency is built first.
        return provideCoreProfileDataStore(this.contextProvider.get(), this.secretsProviderProvider.get(), this.sharedPreferencesProvider.get(), this.configurationProvider.get());
    }
}
