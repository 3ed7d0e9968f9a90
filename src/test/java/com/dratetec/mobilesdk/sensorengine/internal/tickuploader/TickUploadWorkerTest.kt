package com.dratetec.mobilesdk.sensorengine.internal.tickuploader

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.talvario.sdk.internal.onecmt.EngineStart
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.EngineEndpoints
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class TickUploadWorkerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun closedTickFileIsUploadedUnderTheUserAndAFileBeyondRetentionIsPurged() {
        val start = EngineStart(app)
        runBlocking { start.signIn("tia@example.com") }
        GlobalScope.launch { start.engine.enableSensorEngine(true) }
        assertTrue(start.pumpUntil {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("TickFilePurgeWorker").get().any { it.state == WorkInfo.State.ENQUEUED }
        })
        val filterDir = app.getDir("fil", Context.MODE_PRIVATE)
        File(filterDir, "t1").writeText("1")
        File(filterDir, "t2").writeText("2")

        val upload = runBlocking(Dispatchers.Default) { TestListenableWorkerBuilder.from(app, TickUploadWorker::class.java).build().doWork() }

        assertEquals(ListenableWorker.Result.success(), upload)
        val sent = StandInServer.table(EngineEndpoints.TICK_FILES).keys.filter { it.endsWith("/t1.bz2") }
        assertEquals(1, sent.size)
        assertEquals(listOf("t2"), filterDir.list()!!.toList())

        File(filterDir, "t2").setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(20))
        val purge = runBlocking(Dispatchers.Default) { TestListenableWorkerBuilder.from(app, TickFilePurgeWorker::class.java).build().doWork() }

        assertEquals(ListenableWorker.Result.success(), purge)
        assertEquals(0, filterDir.list()!!.size)
    }
}
