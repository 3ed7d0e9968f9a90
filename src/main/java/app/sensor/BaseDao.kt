package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

interface BaseDao<T : BaseData> {
    /**
     * Ranges are inclusive on both ends in the geofence implementation.
     */
    suspend fun deleteByIdRange(startId: Long, endId: Long)

    suspend fun deleteByTimeRange(start: Long, end: Long)

    suspend fun selectIdRange(startId: Long, endId: Long): List<T>

    suspend fun selectMaxId(): Long?

    /**
     * Returns the largest id whose timestamp is strictly before timeBefore, or null if there is
     * none.
     */
    suspend fun selectMaxIdBefore(timeBefore: Long): Long?

    /**
     * Returns null when the table is empty.
     */
    suspend fun selectMinId(): Long?
}
