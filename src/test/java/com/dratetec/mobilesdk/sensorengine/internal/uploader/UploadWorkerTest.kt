package com.dratetec.mobilesdk.sensorengine.internal.uploader

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.sensor.DataStore
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.talvario.sdk.internal.onecmt.EngineStart
import engine.SensorEngineHolder
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.msgpack.core.MessagePack
import org.robolectric.RobolectricTestRunner
import standin.server.EngineEndpoints
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class UploadWorkerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun row(time: Long) = LocationData(10.0, 0.5f, 90f, 5f, 52.0, 4.0, 1, 12f, "gps", time, 1, 3f, 1, "MUSIC", "WIFI", "5.3.0", "UNKNOWN", 0L)

    @Test
    fun rowsTheEngineStoredArePostedAsGzippedMsgpackAndDeletedAfterThe2xx() {
        val start = EngineStart(app, trueMotion = true)
        runBlocking { start.signIn("uma@example.com") }
        GlobalScope.launch { start.engine.enableSensorEngine(true) }
        val component = SensorEngineHolder.component!!
        val db = component.j2.get()
        (component.g3.get() as DataStore).add(row(1000L))
        assertTrue(start.pumpUntil { runBlocking { db.getRange("LocationData", 0L, 100L) }.isNotEmpty() })
        val before = StandInServer.receivedAt("/mobile/v2/device/").size

        val result = runBlocking(Dispatchers.Default) { TestListenableWorkerBuilder.from(app, UploadWorker::class.java).build().doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        val reports = StandInServer.receivedAt("/mobile/v2/device/").drop(before).filter { it.path!!.contains("/reports") }
        assertTrue(reports.isNotEmpty() && reports.all { it.getHeader("Content-Encoding") == "gzip" })
        @Suppress("UNCHECKED_CAST")
        val kept = StandInServer.table(EngineEndpoints.REPORTS)[reports[0].requestUrl!!.pathSegments[3]] as List<ByteArray>
        kept.takeLast(reports.size).forEach { assertTrue(MessagePack.newDefaultUnpacker(GZIPInputStream(it.inputStream())).hasNext()) }
        assertEquals(0, runBlocking { db.getRange("LocationData", 0L, 100L) }.size)
    }
}
