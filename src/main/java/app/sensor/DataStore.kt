package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Persisted

/** Takes the rows to persist and writes them to the database while [run] is running. */
interface DataStore {
    fun add(data: Persisted)

    suspend fun run(config: DataStoreConfig)
}
