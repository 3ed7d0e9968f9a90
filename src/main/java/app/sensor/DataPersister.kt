/*
 * Acts as a processor in the engine pipeline. It sends each item to persistData, which stores
 * Persisted data and only logs anything else. The item is then returned unchanged, so later stages
 * always receive it.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseProcessor
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Persisted
import kotlinx.coroutines.CoroutineScope

class DataPersister(
    private val dataStore: DataStore,
    coroutineScope: CoroutineScope
) : BaseProcessor<NoopProcessor>(coroutineScope) {

    override suspend fun process(
        config: NoopProcessor,
        data: BaseData
    ) = persistData(data)

    suspend fun persistData(data: BaseData): BaseData {
        // The branches are checked in order. Data that is both Persisted and CollectorData is
        // stored, because the Persisted branch comes first.
        when (data) {
            is Persisted -> dataStore.add(data)
            is CollectorData -> LogDispatcher.instance.logVerbose(
                DataPersister::class.java.simpleName,
                "Collector data is not persisted"
            )
            else -> LogDispatcher.instance.logWarning(
                DataPersister::class.java.simpleName,
                "Unknown data type",
                hashMapOf("data_type" to data::class.java.simpleName)
            )
        }
        return data
    }
}
