/*
 * Supplies the CoreDatabase by taking an Android Context from its provider and delegating to
 * DatabaseModule.INSTANCE.provideDatabase. Nothing here caches the database, so each get() asks
 * DatabaseModule again, and the three DAO factories each pull from a CoreDatabase provider of this
 * kind.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import javax.inject.Provider;
import com.talvario.mobilesdk.core.internal.database.CoreDatabase;
import javax.inject.Provider;

public final class CoreDatabaseFactory implements Provider<CoreDatabase> {
    private final Provider<Context> contextProvider;

    public CoreDatabaseFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final CoreDatabase get() {
        return provideCoreDatabase(this.contextProvider.get());
    }

    public static CoreDatabase provideCoreDatabase(Context context) {
        CoreDatabase database = DatabaseModule.INSTANCE.provideDatabase(context);
        // A null database fails fast with NullPointerException.
        dagger.internal.Preconditions.checkNotNullFromProvides(database);
        return database;
    }

    public static CoreDatabaseFactory create(Provider<Context> contextProvider) {
        return new CoreDatabaseFactory(contextProvider);
    }
}
