package com.talvario.sdk.internal.di;

import android.content.Context;

import androidx.appcompat.widget.n;

import com.talvario.sdk.cms.CmsProvider;

import inject.Provider;

import app.common.Supplier;

/**
 * CmsProvider provider that depends only on the context supplier.
 */
public final class SdkModule_Companion_ProvideCmsProviderFactory implements Provider<CmsProvider> {
    private final Supplier<Context> contextProvider;

    public SdkModule_Companion_ProvideCmsProviderFactory(Supplier<Context> supplier) {
        this.contextProvider = supplier;
    }

    public static SdkModule_Companion_ProvideCmsProviderFactory create(Supplier<Context> supplier) {
        return new SdkModule_Companion_ProvideCmsProviderFactory(supplier);
    }

    public static CmsProvider provideCmsProvider(Context context) {
        CmsProvider provideCmsProvider = SdkModule.Companion.provideCmsProvider(context);
        n.n(provideCmsProvider);
        return provideCmsProvider;
    }

    /**
     * No caching: each call resolves the context and asks the module for a provider.
     */
    @Override
    public CmsProvider get() {
        return provideCmsProvider(this.contextProvider.get());
    }
}
