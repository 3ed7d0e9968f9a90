package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Provider for the preferences the session storage module persists, looked up from the supplied
 * context.
 */
public final class SharedPreferencesFactory implements inject.Provider<SharedPreferences> {
    private final app.common.Supplier<Context> contextProvider;

    public SharedPreferencesFactory(app.common.Supplier<Context> supplier) {
        this.contextProvider = supplier;
    }

    @Override
    public final SharedPreferences get() {
        return providePreferences(this.contextProvider.get());
    }

    public static SharedPreferences providePreferences(Context context) {
        // Which preferences file is used is decided by the storage module, not here.
        SharedPreferences preferences = SessionStorageModule.instance.getPersistedPreferences(context);
        androidx.appcompat.widget.n.n(preferences);
        return preferences;
    }

    public static SharedPreferencesFactory create(app.common.Supplier<Context> supplier) {
        return new SharedPreferencesFactory(supplier);
    }
}
