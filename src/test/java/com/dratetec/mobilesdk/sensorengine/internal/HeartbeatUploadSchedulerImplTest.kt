package com.dratetec.mobilesdk.sensorengine.internal

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The heartbeat coordinator's flush after storing schedules both uploads; disabling the engine cancels them. */
@RunWith(RobolectricTestRunner::class)
class HeartbeatUploadSchedulerImplTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun states() = shadowOf(Looper.getMainLooper()).idle().let { listOf("HeartbeatUploadWorker", "DeviceContextUploadWorker")
        .map { name -> WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().map { it.state } } }

    @Test
    fun flushSchedulesBothUploadsAndFlushPendingCancelsThem() = runBlocking {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val scheduler = HeartbeatUploadSchedulerImpl(WorkManager.getInstance(app))

        scheduler.flush()
        assertEquals(listOf(listOf(WorkInfo.State.ENQUEUED), listOf(WorkInfo.State.ENQUEUED)), states())

        scheduler.flushPending()
        assertEquals(listOf(listOf(WorkInfo.State.CANCELLED), listOf(WorkInfo.State.CANCELLED)), states())
    }
}
