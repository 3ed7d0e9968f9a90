package com.dratetec.mobilesdk.sensorengine.internal

import android.os.Handler
import android.os.Looper
import app.sensor.DispatcherProvider
import app.sensor.FileBatchProcessor
import app.sensor.FileImporter
import app.sensor.HandlerSource
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.sdk.internal.onecmt.SensorEngineNetworkErrorExtractorImpl
import java.io.File
import java.io.IOException
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How TickUploadWorker's upload treats a tick file the server refuses or cannot take. */
@RunWith(RobolectricTestRunner::class)
class TickFilesUploaderImplTest {
    private val dir: File = Files.createTempDirectory("uploads").toFile()
    private val sent = mutableListOf<String>()

    private fun upload(failures: Map<String, Throwable>) = runBlocking {
        listOf("a", "b", "c").forEach { File(dir, it).writeText(it) }
        val files = object : FileBatchProcessor {
            override suspend fun <R> processFiles(block: suspend (List<File>) -> R): R = block(dir.listFiles()!!.sorted())
            override suspend fun processFiles() = Unit
            override suspend fun <R> saveChunk(lambda: suspend (List<File>) -> R): R = lambda(dir.listFiles()!!.sorted())
        }
        val importer = object : FileImporter {
            override suspend fun importFile(file: File) {
                failures[file.name]?.let { throw it }
                sent += file.name
            }
        }
        val dispatchers = DispatcherProvider(object : HandlerSource { override fun getHandler() = Handler(Looper.getMainLooper()) })
        TickFilesUploaderImpl(dispatchers, files, importer, SensorEngineNetworkErrorExtractorImpl()).execute()
    }

    @Test
    fun fileTheServerAlreadyHasIsDroppedAndTheRestUploaded() {
        upload(mapOf("b" to ServerError("u", 409, "conflict", "", null)))
        assertEquals(listOf("a", "c"), sent)
        assertEquals(0, dir.list()!!.size)
    }

    @Test
    fun transportFailureStopsTheUploadAndKeepsTheRemainingFiles() {
        try {
            upload(mapOf("b" to IOException("unreachable")))
            fail("the failure reaches the worker, which retries")
        } catch (expected: IOException) {
        }
        assertEquals(listOf("a"), sent)
        assertEquals(listOf("b", "c"), dir.list()!!.sorted())
    }
}
