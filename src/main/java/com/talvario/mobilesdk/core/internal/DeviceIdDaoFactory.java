/*
 * Supplies the DeviceIdDao by taking a CoreDatabase from its provider and calling
 * DatabaseModule.INSTANCE.provideDao; the DAO type matches the second dependency of
 * RepositoryFactory.
 */
package com.talvario.mobilesdk.core.internal;

import javax.inject.Provider;
import com.talvario.mobilesdk.core.internal.database.CoreDatabase;
import javax.inject.Provider;

public final class DeviceIdDaoFactory implements Provider<DeviceIdDao> {
    private final Provider<CoreDatabase> databaseProvider;

    public DeviceIdDaoFactory(Provider<CoreDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static DeviceIdDaoFactory create(Provider<CoreDatabase> databaseProvider) {
        return new DeviceIdDaoFactory(databaseProvider);
    }

    @Override
    public final DeviceIdDao get() {
        return provideDeviceIdDao(this.databaseProvider.get());
    }

    public static DeviceIdDao provideDeviceIdDao(CoreDatabase coreDatabase) {
        // The DatabaseModule method here is provideDao, while DatabaseDaoFactory's own provideDao
        // calls provideSessionDao; the two names are easy to mix up when editing.
        DeviceIdDao dao = DatabaseModule.INSTANCE.provideDao(coreDatabase);
        dagger.internal.Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }
}
