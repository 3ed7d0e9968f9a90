/*
 * Supplies the InstallIdDao by taking the CoreDatabase from its provider and asking
 * DatabaseModule.INSTANCE.provideSessionDao for it. Its output type is the one that
 * RepositoryFactory takes as its first dependency.
 */
package com.talvario.mobilesdk.core.internal;

import javax.inject.Provider;
import com.talvario.mobilesdk.core.internal.database.CoreDatabase;
import com.talvario.mobilesdk.core.internal.database.InstallIdDao;
import javax.inject.Provider;

public final class DatabaseDaoFactory implements Provider<InstallIdDao> {
    private final Provider<CoreDatabase> databaseProvider;

    public DatabaseDaoFactory(Provider<CoreDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final InstallIdDao get() {
        return provideDao(this.databaseProvider.get());
    }

    public static InstallIdDao provideDao(CoreDatabase coreDatabase) {
        InstallIdDao dao = DatabaseModule.INSTANCE.provideSessionDao(coreDatabase);
        // A null DAO from DatabaseModule raises NullPointerException here instead of propagating.
        dagger.internal.Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }

    public static DatabaseDaoFactory create(Provider<CoreDatabase> databaseProvider) {
        return new DatabaseDaoFactory(databaseProvider);
    }
}
