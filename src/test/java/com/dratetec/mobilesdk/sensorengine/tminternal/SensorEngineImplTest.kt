package com.dratetec.mobilesdk.sensorengine.tminternal

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.talvario.drivewell.util.DwServiceConfiguration
import com.talvario.sdk.Sdk
import com.talvario.sdk.SdkComponentImpl
import com.talvario.sdk.util.Sp
import engine.SensorEngineHolder
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A sandbox of its own: Sdk.init sets process-wide singletons (CmtCore) that other tests initialise themselves.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["engine"])
class SensorEngineImplTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun pumpUntil(millis: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    @Test
    fun sdkBuildsTheEngineWhichPurgesWhileRecordingAndUploadsNoTickFileWithoutAUser() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        Sp.get(app).edit().putBoolean("data_collection_1sdk", true).commit()

        Sdk.init(app, DwServiceConfiguration(app))

        val engine = SensorEngineHolder.component!!.serviceStatusProvider.get()
        GlobalScope.launch { engine.enableSensorEngine(true) }
        assertTrue(pumpUntil(10_000) {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("TickFilePurgeWorker").get()
                .any { it.state == WorkInfo.State.ENQUEUED }
        })

        val dir = app.getDir("fil", Context.MODE_PRIVATE)
        File(dir, "closed").writeText("1")
        File(dir, "open").writeText("2")
        var uploaded: Boolean? = null
        Thread { uploaded = SdkComponentImpl.instance.tickFileUploader.upload() }.apply { start(); join(20_000) }
        assertEquals(false, uploaded)
        assertEquals(listOf("closed.bz2"), app.getDir("uploads", Context.MODE_PRIVATE).list()!!.toList())
        assertEquals(listOf("open"), dir.list()!!.toList())
    }
}
