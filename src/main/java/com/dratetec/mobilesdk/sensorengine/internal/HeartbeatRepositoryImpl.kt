package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import javax.inject.Provider as Supplier
import app.sensor.HeartbeatDao
import app.sensor.HeartbeatStore
import app.sensor.LogDispatcher

/**
 * Any database error is logged with the data type and swallowed, so callers never see an
 * exception.
 */
class HeartbeatRepositoryImpl(private val databaseProvider: Supplier<SensorEngineDatabase>) : HeartbeatStore {

    /**
     * Resolved on first use, so constructing the repository does not touch the database.
     */
    private val daoLazy: Lazy<HeartbeatDao> = lazy { databaseProvider.get().heartbeatDao() }

    /**
     * Deletes the provided list of [HeartbeatData] from the database.
     */
    override suspend fun saveHeartbeats(data: List<HeartbeatData>) {
        try {
            // A failed delete leaves the rows stored, so they will appear again in the next
            // loadHeartbeats.
            daoLazy.value.delete(data)
        } catch (t: Throwable) {
            LogDispatcher.logWarning(
                this::class.java.simpleName,
                "Database delete failure",
                mapOf("data_type" to HeartbeatData::class.java.simpleName),
                t
            )
        }
    }

    /**
     * Retrieves all [HeartbeatData] records stored in the local database.
     *
     * @return The list of current heartbeats, or an empty list if reading fails.
     */
    override suspend fun loadHeartbeats(): List<HeartbeatData> {
        return try {
            daoLazy.value.selectAll()
        } catch (t: Throwable) {
            LogDispatcher.logWarning(
                this::class.java.simpleName,
                "Database read failure",
                mapOf("data_type" to HeartbeatData::class.java.simpleName),
                t
            )
            // An empty result cannot be told apart from a read failure; both return an empty list.
            emptyList()
        }
    }
}
