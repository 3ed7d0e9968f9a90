/*
 * Supplies a SharedPreferences instance through SdkModule.Companion.provideSpPersistedSharedPrefs.
 * This is a different companion method from the one the ProvideSpSharedPrefs factory calls, though
 * both return SharedPreferences.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import javax.inject.Provider;

public final class SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory implements Provider<SharedPreferences> {
    private final Provider<Context> contextProvider;

    public SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory(Provider<Context> supplier) {
        this.contextProvider = supplier;
    }

    public static SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory create(Provider<Context> supplier) {
        return new SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory(supplier);
    }

    public static SharedPreferences provideSpPersistedSharedPrefs(Context context) {
        SharedPreferences provideSpPersistedSharedPrefs = SdkModule.Companion.provideSpPersistedSharedPrefs(context);
        // A null from the companion raises NullPointerException instead of being returned.
        Preconditions.checkNotNullFromProvides(provideSpPersistedSharedPrefs);
        return provideSpPersistedSharedPrefs;
    }

    @Override
    public SharedPreferences get() {
        // Each call resolves the context again and delegates to the static method above.
        return provideSpPersistedSharedPrefs(this.contextProvider.get());
    }
}
