package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Persisted
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataPersisterTest {
    @Test
    fun rowsReachTheStoreOnlyInAStateThatConfiguresTheDatabase() = runBlocking {
        val stored = mutableListOf<Persisted>()
        val store = object : DataStore {
            override fun add(data: Persisted) {
                stored.add(data)
            }

            override suspend fun run(config: DataStoreConfig) {}
        }
        val persister = DataPersister(store, this)
        val row = AccelerometerData(42L, 1f, 2f, 3f, "UNKNOWN", 0L)

        assertEquals(listOf(row), persister.transformFlow()(flowOf(row)).toList())
        assertEquals(emptyList<Persisted>(), stored)

        persister.configuration.value = NoopProcessor.INSTANCE
        assertEquals(listOf(row), persister.transformFlow()(flowOf(row)).toList())
        assertEquals(listOf<Persisted>(row), stored)
    }
}
