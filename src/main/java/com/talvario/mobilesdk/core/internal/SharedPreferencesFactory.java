/*
 * Supplies SharedPreferences obtained from SessionStorageModule for a Context resolved on each
 * get() call; providePreferences is the static path.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements javax.inject.Provider<SharedPreferences> {
    private final javax.inject.Provider<Context> contextProvider;

    public SharedPreferencesFactory(javax.inject.Provider<Context> supplier) {
        this.contextProvider = supplier;
    }

    @Override
    public final SharedPreferences get() {
        return providePreferences(this.contextProvider.get());
    }

    public static SharedPreferences providePreferences(Context context) {
        // SessionStorageModule decides which preferences file is opened; this factory only
        // forwards the context.
        SharedPreferences preferences = SessionStorageModule.INSTANCE.getDriveWellPersistedPreferences(context);
        // Throws rather than returning null preferences.
        dagger.internal.Preconditions.checkNotNullFromProvides(preferences);
        return preferences;
    }

    public static SharedPreferencesFactory create(javax.inject.Provider<Context> supplier) {
        return new SharedPreferencesFactory(supplier);
    }
}
