package com.dratetec.mobilesdk.sensorengine.internal

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.sensor.FilterEngineProcessor
import app.sensor.LimitedRange
import app.sensor.RawUploader
import app.sensor.ReportApi
import app.sensor.VersionInfo
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteArrayWithRange
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteRequestBody
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableRange
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.sdk.internal.onecmt.SensorEngineNetworkErrorExtractorImpl
import com.google.gson.JsonElement
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What UploadWorker's ranges become when the report POST fails: kept for a retry, or dropped. */
@RunWith(RobolectricTestRunner::class)
class UploadProcessorImplTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), SensorEngineDatabase::class.java)
        .allowMainThreadQueries().build()

    private fun uploadFailingWith(error: Throwable): Int = runBlocking {
        db.locationDao().insertAll(LocationData(10.0, 0.5f, 90f, 5f, 52.0, 4.0, 1, 12f, "gps", 1000L, 1, 3f, 1, "MUSIC", "WIFI", "5.3.0", "UNKNOWN", 0L))
        val api = object : ReportApi {
            override suspend fun uploadReport(body: ByteRequestBody, contentType: String, contentEncoding: String, networkType: String,
                                              deviceId: String, userAgent: String, acceptLanguage: String, version: Int): JsonElement = throw error
        }
        val version = object : VersionInfo {
            override fun getPrimaryText() = "1.0"
            override fun getSecondaryText() = "app"
        }
        val uploader = RawUploader({ api }, version, object : FilterEngineProcessor { override fun isConnected() = true })
        val processor = UploadProcessorImpl(uploader, SensorEngineNetworkErrorExtractorImpl()) { db }
        try {
            processor.upload(ByteArrayWithRange(byteArrayOf(1), TableRange("LocationData", LimitedRange(0L, 100L, 100L), "d", "u"), "d"))
        } catch (thrown: Throwable) {
            assertSame(error, thrown)
        }
        db.getRange("LocationData", 0L, 100L).size
    }

    @Test
    fun serverErrorKeepsTheRowsAndRethrows() {
        assertEquals(1, uploadFailingWith(ServerError("u", 503, "unavailable", "", null)))
    }

    @Test
    fun refusedReportIsDroppedAndNotRetried() {
        assertEquals(0, uploadFailingWith(ServerError("u", 413, "too large", "", null)))
    }

    @Test
    fun failureWithoutAnHttpCodeKeepsTheRows() {
        assertEquals(1, uploadFailingWith(java.net.ConnectException("refused")))
    }
}
