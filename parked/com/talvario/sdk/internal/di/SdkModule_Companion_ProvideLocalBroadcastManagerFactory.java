package com.talvario.sdk.internal.di;

import android.content.Context;

import androidx.appcompat.widget.n;

import broadcast.LocalBroadcaster;

import inject.Provider;

import app.common.Supplier;

/**
 * Provider for the LocalBroadcaster, despite the method names that mention a broadcast manager.
 */
public final class SdkModule_Companion_ProvideLocalBroadcastManagerFactory implements Provider<LocalBroadcaster> {
    private final Supplier<Context> contextProvider;

    public SdkModule_Companion_ProvideLocalBroadcastManagerFactory(Supplier<Context> supplier) {
        this.contextProvider = supplier;
    }

    public static SdkModule_Companion_ProvideLocalBroadcastManagerFactory create(Supplier<Context> supplier) {
        return new SdkModule_Companion_ProvideLocalBroadcastManagerFactory(supplier);
    }

    /**
     * The name says LocalBroadcastManager, but the returned type is LocalBroadcaster from the
     * broadcast package.
     */
    public static LocalBroadcaster provideLocalBroadcastManager(Context context) {
        LocalBroadcaster provideLocalBroadcastManager = SdkModule.Companion.provideLocalBroadcastManager(context);
        n.n(provideLocalBroadcastManager);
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
