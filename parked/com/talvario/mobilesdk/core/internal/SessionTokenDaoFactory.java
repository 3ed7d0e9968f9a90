package com.talvario.mobilesdk.core.internal;

import binding.Provider;
import com.talvario.mobilesdk.core.internal.database.CoreDatabase;
import app.common.Supplier;

/**
 * The token DAO is obtained from the core database through provideTokenDao.
 */
public final class SessionTokenDaoFactory implements Provider<SessionTokenDao> {
    private final Supplier<CoreDatabase> databaseProvider;

    public SessionTokenDaoFactory(Supplier<CoreDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final SessionTokenDao get() {
        return provideSessionTokenDao(this.databaseProvider.get());
    }

    public static SessionTokenDao provideSessionTokenDao(CoreDatabase coreDatabase) {
        SessionTokenDao dao = DatabaseModule.INSTANCE.provideTokenDao(coreDatabase);
        // The DAO is checked before it is returned.
        androidx.appcompat.widget.n.n(dao);
        return dao;
    }

    public static SessionTokenDaoFactory create(Supplier<CoreDatabase> databaseProvider) {
        return new SessionTokenDaoFactory(databaseProvider);
    }
}
