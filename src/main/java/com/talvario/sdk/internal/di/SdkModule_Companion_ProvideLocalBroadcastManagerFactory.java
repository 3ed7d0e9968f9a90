/*
 * Supplies the LocalBroadcastManager by resolving a Context from its provider and passing it to
 * SdkModule.Companion.provideLocalBroadcastManager, then null-checking the result.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import dagger.internal.Preconditions;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import javax.inject.Provider;

import javax.inject.Provider;

/**
 * Provider for the LocalBroadcastManager.
 */
public final class SdkModule_Companion_ProvideLocalBroadcastManagerFactory implements Provider<LocalBroadcastManager> {
    private final Provider<Context> contextProvider;

    public SdkModule_Companion_ProvideLocalBroadcastManagerFactory(Provider<Context> supplier) {
        this.contextProvider = supplier;
    }

    public static SdkModule_Companion_ProvideLocalBroadcastManagerFactory create(Provider<Context> supplier) {
        return new SdkModule_Companion_ProvideLocalBroadcastManagerFactory(supplier);
    }

    /**
     * Static form of get() for callers that already hold a Context; it performs the same companion
     * call and null check.
     */
    public static LocalBroadcastManager provideLocalBroadcastManager(Context context) {
        LocalBroadcastManager provideLocalBroadcastManager = SdkModule.Companion.provideLocalBroadcastManager(context);
        Preconditions.checkNotNullFromProvides(provideLocalBroadcastManager);
        return provideLocalBroadcastManager;
    }

    @Override
    public LocalBroadcastManager get() {
        // No manager is cached here; each call re-resolves the context and asks the companion
        // again.
        return provideLocalBroadcastManager(this.contextProvider.get());
    }
}
