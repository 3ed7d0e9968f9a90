package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.database.model.DeviceIdEntity;
import kotlin.coroutines.Continuation;
import runtime.Unit;

/**
 * Suspend read and insert for the stored device-id entity.
 */
public interface DeviceIdDao {
    Object getDeviceId(Continuation<? super DeviceIdEntity> continuation);

    Object insertDeviceId(DeviceIdEntity entity, Continuation<? super Unit> continuation);
}
