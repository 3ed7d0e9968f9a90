package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import binding.Provider;
import com.talvario.mobilesdk.core.internal.database.CoreDatabase;
import app.common.Supplier;

/**
 * Asks DatabaseModule for a database on each get(). Whether it is a single shared instance depends
 * on that module or on scoping.
 */
public final class CoreDatabaseFactory implements Provider<CoreDatabase> {
    private final Supplier<Context> contextProvider;

    public CoreDatabaseFactory(Supplier<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final CoreDatabase get() {
        return provideCoreDatabase(this.contextProvider.get());
    }

    public static CoreDatabase provideCoreDatabase(Context context) {
        CoreDatabase database = DatabaseModule.INSTANCE.provideDatabase(context);
        // The database is checked before it is handed out.
        androidx.appcompat.widget.n.n(database);
        return database;
    }

    public static CoreDatabaseFactory create(Supplier<Context> contextProvider) {
        return new CoreDatabaseFactory(contextProvider);
    }
}
