/*
 * Supplies the CmsProvider by resolving a Context and passing it to
 * SdkModule.Companion.provideCmsProvider, with a null check on the result.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import dagger.internal.Preconditions;

import com.talvario.sdk.cms.CmsProvider;

import javax.inject.Provider;

import javax.inject.Provider;

public final class SdkModule_Companion_ProvideCmsProviderFactory implements Provider<CmsProvider> {
    private final Provider<Context> contextProvider;

    public SdkModule_Companion_ProvideCmsProviderFactory(Provider<Context> supplier) {
        this.contextProvider = supplier;
    }

    public static SdkModule_Companion_ProvideCmsProviderFactory create(Provider<Context> supplier) {
        return new SdkModule_Companion_ProvideCmsProviderFactory(supplier);
    }

    public static CmsProvider provideCmsProvider(Context context) {
        // The context comes from contextProvider at each get(), so every call repeats the whole
        // lookup; no result is kept here.
        CmsProvider provideCmsProvider = SdkModule.Companion.provideCmsProvider(context);
        // A null from the companion raises NullPointerException.
        Preconditions.checkNotNullFromProvides(provideCmsProvider);
        return provideCmsProvider;
    }

    @Override
    public CmsProvider get() {
        return provideCmsProvider(this.contextProvider.get());
    }
}
