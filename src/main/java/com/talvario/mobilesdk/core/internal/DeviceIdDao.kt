package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.database.model.DeviceIdEntity

/**
 * Suspend read and insert for the stored device-id entity.
 */
interface DeviceIdDao {
    suspend fun getDeviceId(): DeviceIdEntity?
    suspend fun insertDeviceId(entity: DeviceIdEntity)
}
