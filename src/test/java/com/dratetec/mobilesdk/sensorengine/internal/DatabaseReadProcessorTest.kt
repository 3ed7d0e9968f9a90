package com.dratetec.mobilesdk.sensorengine.internal

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.sensor.LimitedRange
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableRange
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** UploadWorker reads each id range it uploads (and then deletes) through this processor. */
@RunWith(RobolectricTestRunner::class)
class DatabaseReadProcessorTest {
    @Test
    fun aRangeOfSeveralRowsIsReadWhole() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), SensorEngineDatabase::class.java)
            .allowMainThreadQueries().build()
        (1..3L).forEach { db.locationDao().insertAll(LocationData(10.0, 0.5f, 90f, 5f, 52.0, 4.0, 1, 12f, "gps", it, 1, 3f, 1, "MUSIC", "WIFI", "5.3.0", "UNKNOWN", 0L)) }

        val read = DatabaseReadProcessor { db }.loadRange(TableRange("LocationData", LimitedRange(1L, 3L, 10000L), "d", "u"))

        assertEquals(listOf(1L, 2L, 3L), read!!.data.map { (it as LocationData).timestamp })
    }
}
