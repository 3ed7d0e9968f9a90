package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

/**
 * The app's own preferences (CMT_prefs), where a legacy session may still be stored.
 */
public final class SecondaryPreferencesFactory implements Provider<SharedPreferences> {
    private final Provider<Context> contextProvider;

    public SecondaryPreferencesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final SharedPreferences get() {
        return providePreferences(this.contextProvider.get());
    }

    public static SharedPreferences providePreferences(Context context) {
        return SessionStorageModule.INSTANCE.getDriveWellPreferences(context);
    }
}
