package com.talvario.mobilesdk.core.internal;

import binding.Provider;
import com.talvario.mobilesdk.core.internal.database.InstallIdDao;
import com.talvario.mobilesdk.core.internal.repository.AppInfoRepositoryImpl;
import app.common.Supplier;

/**
 * Builds the app info repository from the install-id DAO and the device-id DAO.
 */
public final class RepositoryFactory implements Provider<AppInfoRepositoryImpl> {
    private final Supplier<InstallIdDao> databaseProvider;
    private final Supplier<DeviceIdDao> deviceIdDaoProvider;

    public RepositoryFactory(Supplier<InstallIdDao> databaseProvider, Supplier<DeviceIdDao> deviceIdDaoProvider) {
        this.databaseProvider = databaseProvider;
        this.deviceIdDaoProvider = deviceIdDaoProvider;
    }

    public static RepositoryFactory create(Supplier<InstallIdDao> databaseProvider, Supplier<DeviceIdDao> deviceIdDaoProvider) {
        return new RepositoryFactory(databaseProvider, deviceIdDaoProvider);
    }

    /**
     * InstallIdDao goes before DeviceIdDao, matching the constructor.
     */
    public static AppInfoRepositoryImpl newRepository(InstallIdDao installIdDao, DeviceIdDao deviceIdDao) {
        return new AppInfoRepositoryImpl(installIdDao, deviceIdDao);
    }

    @Override
    public final AppInfoRepositoryImpl get() {
        return newRepository(this.databaseProvider.get(), this.deviceIdDaoProvider.get());
    }
}
