package com.talvario.mobilesdk.core.internal;

import binding.Provider;
import com.talvario.mobilesdk.core.internal.database.CoreDatabase;
import com.talvario.mobilesdk.core.internal.database.InstallIdDao;
import app.common.Supplier;

/**
 * Provides the InstallIdDao. The module method it calls is provideSessionDao, even though the type
 * is the install-id DAO.
 */
public final class DatabaseDaoFactory implements Provider<InstallIdDao> {
    private final Supplier<CoreDatabase> databaseProvider;

    public DatabaseDaoFactory(Supplier<CoreDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final InstallIdDao get() {
        return provideDao(this.databaseProvider.get());
    }

    public static InstallIdDao provideDao(CoreDatabase coreDatabase) {
        InstallIdDao dao = DatabaseModule.INSTANCE.provideSessionDao(coreDatabase);
        // The DAO is checked before it is returned.
        androidx.appcompat.widget.n.n(dao);
        return dao;
    }

    public static DatabaseDaoFactory create(Supplier<CoreDatabase> databaseProvider) {
        return new DatabaseDaoFactory(databaseProvider);
    }
}
