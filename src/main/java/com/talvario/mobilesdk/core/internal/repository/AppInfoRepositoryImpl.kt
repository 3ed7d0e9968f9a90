/*
 * Backs the StringStore contract with two DAOs: save and load wrap and unwrap an InstallIdEntity,
 * while the alternate pair uses a DeviceIdEntity, so the two values are stored and read
 * independently.
 */
package com.talvario.mobilesdk.core.internal.repository

import com.talvario.mobilesdk.core.internal.DeviceIdDao
import com.talvario.mobilesdk.core.internal.StringStore
import com.talvario.mobilesdk.core.internal.database.InstallIdDao
import com.talvario.mobilesdk.core.internal.database.model.DeviceIdEntity
import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity

class AppInfoRepositoryImpl(
    private val installIdDao: InstallIdDao,
    private val deviceIdDao: DeviceIdDao,
) : StringStore {
    override suspend fun save(value: String) {
        installIdDao.insert(InstallIdEntity(installId = value))
    }

    override suspend fun saveAlternate(value: String) {
        deviceIdDao.insertDeviceId(DeviceIdEntity(deviceId = value))
    }

    /**
     * Like load, this yields null when the DAO returns no entity rather than throwing.
     */
    override suspend fun loadAlternate(): String? =
        deviceIdDao.getDeviceId()?.deviceId

    override suspend fun load(): String? =
        installIdDao.getInstallId()?.installId
}
