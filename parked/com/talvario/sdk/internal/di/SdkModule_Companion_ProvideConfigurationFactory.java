package com.talvario.sdk.internal.di;

import android.content.Context;

import androidx.appcompat.widget.n;

import com.talvario.sdk.types.Configuration;

import inject.Provider;

import app.common.Supplier;

/**
 * Configuration provider built from the context alone; other factories, such as the profile data
 * store, take its output as input.
 */
public final class SdkModule_Companion_ProvideConfigurationFactory implements Provider<Configuration> {
    private final Supplier<Context> contextProvider;

    public SdkModule_Companion_ProvideConfigurationFactory(Supplier<Context> supplier) {
        this.contextProvider = supplier;
    }

    public static SdkModule_Companion_ProvideConfigurationFactory create(Supplier<Context> supplier) {
        return new SdkModule_Companion_ProvideConfigurationFactory(supplier);
    }

    public static Configuration provideConfiguration(Context context) {
        Configuration provideConfiguration = SdkModule.Companion.provideConfiguration(context);
        n.n(provideConfiguration);
        return provideConfiguration;
    }

    /**
     * Each call produces whatever the module returns for the current context; nothing is kept
     * here.
     */
    @Override
    public Configuration get() {
        return provideConfiguration(this.contextProvider.get());
    }
}
