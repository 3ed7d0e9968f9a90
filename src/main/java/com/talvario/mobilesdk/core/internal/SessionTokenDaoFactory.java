/*
 * Supplies the SessionTokenDao by taking a CoreDatabase from its provider and calling
 * DatabaseModule.INSTANCE.provideTokenDao; it is one of three DAO factories here that each draw
 * from a CoreDatabase provider.
 */
package com.talvario.mobilesdk.core.internal;

import javax.inject.Provider;
import com.talvario.mobilesdk.core.internal.database.CoreDatabase;
import javax.inject.Provider;

public final class SessionTokenDaoFactory implements Provider<SessionTokenDao> {
    private final Provider<CoreDatabase> databaseProvider;

    public SessionTokenDaoFactory(Provider<CoreDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final SessionTokenDao get() {
        return provideSessionTokenDao(this.databaseProvider.get());
    }

    public static SessionTokenDao provideSessionTokenDao(CoreDatabase coreDatabase) {
        SessionTokenDao dao = DatabaseModule.INSTANCE.provideTokenDao(coreDatabase);
        // A null DAO from DatabaseModule ends in NullPointerException instead of propagating.
        dagger.internal.Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }

    public static SessionTokenDaoFactory create(Provider<CoreDatabase> databaseProvider) {
        return new SessionTokenDaoFactory(databaseProvider);
    }
}
