/*
 * Supplies a SharedPreferences instance by passing a Context from its provider to
 * SdkModule.Companion.provideSpSharedPrefs. It shares its return type with the persisted-prefs
 * factory but calls a different companion method.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import javax.inject.Provider;

public final class SdkModule_Companion_ProvideSpSharedPrefsFactory implements Provider<SharedPreferences> {
    private final Provider<Context> contextProvider;

    public SdkModule_Companion_ProvideSpSharedPrefsFactory(Provider<Context> supplier) {
        this.contextProvider = supplier;
    }

    public static SdkModule_Companion_ProvideSpSharedPrefsFactory create(Provider<Context> supplier) {
        return new SdkModule_Companion_ProvideSpSharedPrefsFactory(supplier);
    }

    public static SharedPreferences provideSpSharedPrefs(Context context) {
        SharedPreferences provideSpSharedPrefs = SdkModule.Companion.provideSpSharedPrefs(context);
        // Throws NullPointerException when the companion returns null.
        Preconditions.checkNotNullFromProvides(provideSpSharedPrefs);
        return provideSpSharedPrefs;
    }

    @Override
    public SharedPreferences get() {
        // The context is looked up on every call, and nothing is stored between calls.
        return provideSpSharedPrefs(this.contextProvider.get());
    }
}
