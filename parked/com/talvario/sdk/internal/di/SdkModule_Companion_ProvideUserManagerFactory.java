package com.talvario.sdk.internal.di;

import android.content.Context;

import androidx.appcompat.widget.n;

import com.talvario.sdk.UserManager;

import inject.Provider;

import app.common.Supplier;

/**
 * UserManager provider from the SDK package, not the Android system service of the same name.
 */
public final class SdkModule_Companion_ProvideUserManagerFactory implements Provider<UserManager> {
    private final Supplier<Context> contextProvider;

    public SdkModule_Companion_ProvideUserManagerFactory(Supplier<Context> supplier) {
        this.contextProvider = supplier;
    }

    public static SdkModule_Companion_ProvideUserManagerFactory create(Supplier<Context> supplier) {
        return new SdkModule_Companion_ProvideUserManagerFactory(supplier);
    }

    public static UserManager provideUserManager(Context context) {
        UserManager provideUserManager = SdkModule.Companion.provideUserManager(context);
        n.n(provideUserManager);
        return provideUserManager;
    }

    /**
     * The context is fetched on every call and the module is asked each time.
     */
    @Override
    public UserManager get() {
        return provideUserManager(this.contextProvider.get());
    }
}
