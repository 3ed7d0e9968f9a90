package com.talvario.mobilesdk.core.internal;

import android.content.SharedPreferences;

import com.talvario.mobilesdk.core.internal.database.CoreDatabase;

/**
 * Builds the session migrator that moves a legacy session into the core database.
 */
public final class ConnectionManagerFactory {
    private ConnectionManagerFactory() {
    }

    public static ConnectionManager provideConnectionManager(SharedPreferences driveWellPreferences,
            SharedPreferences driveWellPersistedPreferences, CoreDatabase database, KeyStoreHelper keyStoreHelper,
            DispatcherProvider dispatchers) {
        return SessionStorageModule.INSTANCE.createSessionMigrator(driveWellPreferences,
                driveWellPersistedPreferences, database, keyStoreHelper, dispatchers);
    }
}
