/*
 * Stores one heartbeat row by encoding the device context with the coordinator's encoder and
 * inserting it through the database's DAO. It then logs the heartbeat reason under the scope's
 * class name.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LogDispatcher
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData
import kotlinx.coroutines.CoroutineScope

internal class HeartbeatInsertAction(val data: DeviceContextData,
                                     val coordinator:HeartbeatCoordinatorImpl) {

    internal suspend operator fun invoke(scope: CoroutineScope) {
        // Encoding runs before the insert, so the row handed to insertAll is the one encode was
        // applied to.
        data.encode(coordinator.encoder)
        coordinator.db.value.deviceContextDao().insertAll(data)
        LogDispatcher.logVerbose(
            scope.javaClass.simpleName,
            "Heartbeat inserted",
            hashMapOf(
                "reason" to data.heartbeatReason
            ),
            null
        )
    }
}
