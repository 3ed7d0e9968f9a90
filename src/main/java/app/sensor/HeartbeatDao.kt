package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData

interface HeartbeatDao : BaseDao<HeartbeatData> {
    /**
     * Suspending insert of a list of heartbeat rows.
     */
    suspend fun insertBatch(list: List<HeartbeatData>)

    /**
     * Suspending read of all heartbeat rows.
     */
    suspend fun selectAll(): List<HeartbeatData>

    /**
     * Suspending delete of the given heartbeat rows, matched by id.
     */
    suspend fun delete(list: List<HeartbeatData>)
}
