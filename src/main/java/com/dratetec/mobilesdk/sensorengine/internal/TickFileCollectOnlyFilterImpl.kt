package com.dratetec.mobilesdk.sensorengine.internal

import javax.inject.Provider as Supplier
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import java.io.File
import java.util.concurrent.TimeUnit
import app.sensor.FileListProcessor

/**
 * Tick FileListProcessor which filters files based on the Sensor Collection Period.
 *
 * It keeps only the batch files containing sensor readings (tick data) that were last modified before the start time of the latest collection period.
 */
class TickFileCollectOnlyFilterImpl(databaseProvider: Supplier<SensorEngineDatabase>) : FileListProcessor {
    /**
     * Deferred so the database is not obtained until the first filter call.
     */
    private val sensorEngineDatabase: Lazy<SensorEngineDatabase> = lazy { databaseProvider.get() }

    /**
     * Filters a list of files based on the latest tick collection period start time.
     * Returns the files unchanged when there is no collection period.
     */
    override suspend fun filterFiles(files: List<File>): List<File> {
        val sensorEngineDao = sensorEngineDatabase.value.trackingDao()
        // With no recorded period nothing is filtered and the input list is returned as is.
        val period = sensorEngineDao.getLatestPeriod() ?: return files

        val validFiles = mutableListOf<File>()
        files.forEach {
            // lastModified is in milliseconds while period.startTime is compared in seconds; a
            // file modified at 1700000000500 ms becomes 1700000000 s. A file whose lastModified is
            // 0 is always kept.
            val modifiedTime = TimeUnit.MILLISECONDS.toSeconds(it.lastModified())
            if (modifiedTime < period.startTime) {
                validFiles.add(it)
            }
        }
        return validFiles
    }

}
