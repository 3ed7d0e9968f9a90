/*
 * Supplies the Configuration by passing a Context, taken from its provider on every get(), to
 * SdkModule.Companion.provideConfiguration and null-checking the result.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import dagger.internal.Preconditions;

import com.talvario.sdk.types.Configuration;

import javax.inject.Provider;

import javax.inject.Provider;

public final class SdkModule_Companion_ProvideConfigurationFactory implements Provider<Configuration> {
    private final Provider<Context> contextProvider;

    public SdkModule_Companion_ProvideConfigurationFactory(Provider<Context> supplier) {
        this.contextProvider = supplier;
    }

    public static SdkModule_Companion_ProvideConfigurationFactory create(Provider<Context> supplier) {
        return new SdkModule_Companion_ProvideConfigurationFactory(supplier);
    }

    /**
     * Static entry point usable without a factory instance; it takes a resolved Context rather
     * than a provider.
     */
    public static Configuration provideConfiguration(Context context) {
        Configuration provideConfiguration = SdkModule.Companion.provideConfiguration(context);
        // Rejects a null Configuration with a NullPointerException.
        Preconditions.checkNotNullFromProvides(provideConfiguration);
        return provideConfiguration;
    }

    @Override
    public Configuration get() {
        return provideConfiguration(this.contextProvider.get());
    }
}
