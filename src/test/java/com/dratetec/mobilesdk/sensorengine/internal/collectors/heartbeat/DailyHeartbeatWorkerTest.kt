package com.dratetec.mobilesdk.sensorengine.internal.collectors.heartbeat

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.testing.TestListenableWorkerBuilder
import com.talvario.sdk.internal.onecmt.EngineStart
import com.dratetec.mobilesdk.sensorengine.internal.uploader.DeviceContextUploadWorker
import engine.SensorEngineHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class DailyHeartbeatWorkerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun uploads() = listOf("HeartbeatUploadWorker", "DeviceContextUploadWorker")
        .flatMap { WorkManager.getInstance(app).getWorkInfosForUniqueWork(it).get() }

    /** The upload workers wait for a connected network. */
    private fun runUploads() = uploads().filter { it.state == WorkInfo.State.ENQUEUED }
        // A work that starts meanwhile is no longer enqueued.
        .forEach { runCatching { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) } }

    @Test
    fun dailyHeartbeatRunsWhileEnabledAndItsHeartbeatAndDeviceContextReachTheServer() {
        val start = EngineStart(app, trueMotion = true)
        runBlocking { start.signIn("hal@example.com") }
        GlobalScope.launch { start.engine.enableSensorEngine(true) }
        val triggers = SensorEngineHolder.component!!.eventTrackerProvider.get().heartbeatTriggerSource.heartbeatChannel
        assertTrue(start.pumpUntil {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("DailyHeartbeat").get().isNotEmpty() && triggers.subscriptionCount.value > 0
        })
        val heartbeats = StandInServer.receivedAt("/mobile/v2/device/").count { it.path!!.endsWith("/heartbeats") }

        var result: ListenableWorker.Result? = null
        GlobalScope.launch(Dispatchers.Default) { result = TestListenableWorkerBuilder.from(app, DailyHeartbeatWorker::class.java).build().doWork() }

        assertTrue(start.pumpUntil { result != null })
        assertEquals(ListenableWorker.Result.success(), result)
        assertTrue(start.pumpUntil {
            runUploads()
            StandInServer.receivedAt("/mobile/v2/device/").count { it.path!!.endsWith("/heartbeats") } > heartbeats
        })
        assertTrue(start.pumpUntil { runUploads(); uploads().all { it.state.isFinished } })
        val contextUpload = runBlocking(Dispatchers.Default) { TestListenableWorkerBuilder.from(app, DeviceContextUploadWorker::class.java).build().doWork() }

        assertEquals(ListenableWorker.Result.success(), contextUpload)
        assertTrue(StandInServer.receivedAt("/mobile/v2/device/").any { it.path!!.contains("/reports?") })
        assertEquals(0, runBlocking { SensorEngineHolder.component!!.j2.get().getRange("DeviceContextData", 0L, 100L) }.size)

        var disabled = false
        GlobalScope.launch { start.engine.enableSensorEngine(false); disabled = true }
        assertTrue(start.pumpUntil { disabled })
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("DailyHeartbeat").get().all { it.state == WorkInfo.State.CANCELLED })
    }
}
