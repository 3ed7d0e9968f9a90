package com.dratetec.mobilesdk.sensorengine.internal.database

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SensorEngineDatabaseTest {
    private fun row(time: Long) = LocationData(10.0, 0.5f, 90f, 5f, 52.0, 4.0, 1, 12f, "gps", time, 1, 3f, 1, "MUSIC", "WIFI", "5.3.0", "UNKNOWN", 0L)

    @Test
    fun rowsWrittenThroughTheDaoAreReadAndDeletedByRange() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), SensorEngineDatabase::class.java)
            .allowMainThreadQueries().build()
        db.locationDao().insertAll(row(1000L), row(2000L))

        val rows = db.getRange("LocationData", 0L, 100L)
        assertEquals(listOf(1000L, 2000L), rows.map { (it as LocationData).timestamp })

        db.deleteRange("LocationData", 0L, 100L)
        assertEquals(0, db.getRange("LocationData", 0L, 100L).size)
        db.close()
    }
}
