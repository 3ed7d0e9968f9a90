package com.talvario.sdk.internal.di;

import android.content.Context;

import dagger.internal.Preconditions;

import broadcast.LocalBroadcaster;

import javax.inject.Provider;

import javax.inject.Provider;

/**
 * Provider for the LocalBroadcaster, despite the method names that mention a broadcast manager.
 */
public final class SdkModule_Companion_ProvideLocalBroadcastManagerFactory implements Provider<LocalBroadcaster> {
    private final Provider<Context> contextProvider;

    public SdkModule_Companion_ProvideLocalBroadcastManagerFactory(Provider<Context> supplier) {
        this.contextProvider = supplier;
    }

    public static SdkModule_Companion_ProvideLocalBroadcastManagerFactory create(Provider<Context> supplier) {
        return new SdkModule_Companion_ProvideLocalBroadcastManagerFactory(supplier);
    }

    /**
     * The name says LocalBroadcastManager, but the returned type is LocalBroadcaster from the
     * broadcast package.
     */
    public static LocalBroadcaster provideLocalBroadcastManager(Context context) {
        LocalBroadcaster provideLocalBroadcastManager = SdkModule.Companion.provideLocalBroadcastManager(context);
        Preconditions.checkNotNullFromProvides(provideLocalBroadcastManager);
        return provideLocalBroadcastManager;
    }

    /**
     * Resolves the context on every call and delegates to the module.
     */
    @Override
    public LocalBroadcaster get() {
        return provideLocalBroadcastManager(this.contextProvider.get());
    }
}
