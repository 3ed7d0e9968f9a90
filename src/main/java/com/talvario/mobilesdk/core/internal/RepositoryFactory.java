/*
 * Builds AppInfoRepositoryImpl from an InstallIdDao and a DeviceIdDao. get() resolves both DAO
 * providers and passes them to newRepository, which calls the constructor, so each call yields a
 * new repository. CoreModule's newStringStore takes an AppInfoRepositoryImpl and returns a
 * StringStore.
 */
package com.talvario.mobilesdk.core.internal;

import javax.inject.Provider;
import com.talvario.mobilesdk.core.internal.database.InstallIdDao;
import com.talvario.mobilesdk.core.internal.repository.AppInfoRepositoryImpl;
import javax.inject.Provider;

public final class RepositoryFactory implements Provider<AppInfoRepositoryImpl> {
    /**
     * Supplies the InstallIdDao, the repository's first constructor argument; deviceIdDaoProvider
     * supplies the second.
     */
    private final Provider<InstallIdDao> databaseProvider;
    private final Provider<DeviceIdDao> deviceIdDaoProvider;

    public RepositoryFactory(Provider<InstallIdDao> databaseProvider, Provider<DeviceIdDao> deviceIdDaoProvider) {
        this.databaseProvider = databaseProvider;
        this.deviceIdDaoProvider = deviceIdDaoProvider;
    }

    public static RepositoryFactory create(Provider<InstallIdDao> databaseProvider, Provider<DeviceIdDao> deviceIdDaoProvider) {
        return new RepositoryFactory(databaseProvider, deviceIdDaoProvider);
    }

    public static AppInfoRepositoryImpl newRepository(InstallIdDao installIdDao, DeviceIdDao deviceIdDao) {
        return new AppInfoRepositoryImpl(installIdDao, deviceIdDao);
    }

    @Override
    public final AppInfoRepositoryImpl get() {
        return newRepository(this.databaseProvider.get(), this.deviceIdDaoProvider.get());
    }
}
