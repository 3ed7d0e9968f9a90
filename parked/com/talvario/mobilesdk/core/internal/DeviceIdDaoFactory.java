package com.talvario.mobilesdk.core.internal;

import binding.Provider;
import com.talvario.mobilesdk.core.internal.database.CoreDatabase;
import app.common.Supplier;

/**
 * The DeviceIdDao is obtained from the core database through DatabaseModule.provideDao.
 */
public final class DeviceIdDaoFactory implements Provider<DeviceIdDao> {
    private final Supplier<CoreDatabase> databaseProvider;

    public DeviceIdDaoFactory(Supplier<CoreDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static DeviceIdDaoFactory create(Supplier<CoreDatabase> databaseProvider) {
        return new DeviceIdDaoFactory(databaseProvider);
    }

    @Override
    public final DeviceIdDao get() {
        return provideDeviceIdDao(this.databaseProvider.get());
    }

    public static DeviceIdDao provideDeviceIdDao(CoreDatabase coreDatabase) {
        DeviceIdDao dao = DatabaseModule.INSTANCE.provideDao(coreDatabase);
        // The DAO is checked before it is returned.
        androidx.appcompat.widget.n.n(dao);
        return dao;
    }
}
