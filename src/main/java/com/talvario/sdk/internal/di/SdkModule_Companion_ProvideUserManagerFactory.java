/*
 * Supplies the UserManager by resolving a Context and passing it to
 * SdkModule.Companion.provideUserManager, returning the result only if it is non-null.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import dagger.internal.Preconditions;

import com.talvario.sdk.UserManager;

import javax.inject.Provider;

import javax.inject.Provider;

public final class SdkModule_Companion_ProvideUserManagerFactory implements Provider<UserManager> {
    private final Provider<Context> contextProvider;

    public SdkModule_Companion_ProvideUserManagerFactory(Provider<Context> supplier) {
        this.contextProvider = supplier;
    }

    public static SdkModule_Companion_ProvideUserManagerFactory create(Provider<Context> supplier) {
        return new SdkModule_Companion_ProvideUserManagerFactory(supplier);
    }

    /**
     * UserManager here is the imported SDK type, not the Android system class of the same simple
     * name.
     */
    public static UserManager provideUserManager(Context context) {
        UserManager provideUserManager = SdkModule.Companion.provideUserManager(context);
        // A null result raises NullPointerException.
        Preconditions.checkNotNullFromProvides(provideUserManager);
        return provideUserManager;
    }

    @Override
    public UserManager get() {
        return provideUserManager(this.contextProvider.get());
    }
}
