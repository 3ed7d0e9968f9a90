/*
 * Supplies the CoreProfileDataStore from four resolved inputs: a Context, a SecretsProvider,
 * SharedPreferences and the Configuration. get() pulls one value from each provider and passes
 * them to SdkModule.Companion.provideCoreProfileDataStore. It returns the result only if that
 * result is non-null. Which SharedPreferences arrive depends on the provider handed in, since this
 * class does not choose a preferences file.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import com.talvario.sdk.CoreProfileDataStore;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;

import javax.inject.Provider;

import javax.inject.Provider;

public final class SdkModule_Companion_ProvideCoreProfileDataStoreFactory implements Provider<CoreProfileDataStore> {
    private final Provider<Context> contextProvider;
    private final Provider<Configuration> configurationProvider;
    private final Provider<SecretsProvider> secretsProviderProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    /**
     * Parameter order is context, secrets, preferences, configuration, which differs from the
     * field declaration order. Because the four types differ, a swapped argument fails to compile
     * rather than miswiring.
     */
    public SdkModule_Companion_ProvideCoreProfileDataStoreFactory(Provider<Context> supplier, Provider<SecretsProvider> supplier2, Provider<SharedPreferences> supplier3,
                                                                  Provider<Configuration> supplier4) {
        this.contextProvider = supplier;
        this.secretsProviderProvider = supplier2;
        this.sharedPreferencesProvider = supplier3;
        this.configurationProvider = supplier4;
    }

    public static SdkModule_Companion_ProvideCoreProfileDataStoreFactory create(Provider<Context> supplier, Provider<SecretsProvider> supplier2,
                                                                                Provider<SharedPreferences> supplier3, Provider<Configuration> supplier4) {
        return new SdkModule_Companion_ProvideCoreProfileDataStoreFactory(supplier, supplier2, supplier3, supplier4);
    }

    public static CoreProfileDataStore provideCoreProfileDataStore(Context context, SecretsProvider secretsProvider, SharedPreferences sharedPreferences, Configuration configuration) {
        CoreProfileDataStore provideCoreProfileDataStore = SdkModule.Companion.provideCoreProfileDataStore(context, secretsProvider, sharedPreferences, configuration);
        Preconditions.checkNotNullFromProvides(provideCoreProfileDataStore);
        return provideCoreProfileDataStore;
    }

    @Override
    public CoreProfileDataStore get() {
        // All four providers are resolved in argument order before the call, so a failure in any
        // of them stops construction before the companion runs.
        return provideCoreProfileDataStore(this.contextProvider.get(), this.secretsProviderProvider.get(), this.sharedPreferencesProvider.get(), this.configurationProvider.get());
    }
}
