/*
 * Serialises all tick-file work on one mutex. Two batch entry points hand a caller lambda a sorted
 * snapshot of files. The no-argument processFiles filters the closed filter-engine files and
 * aggregates them into the uploads store. Ordering by id relies on each file's text parsing as a
 * Long, and files that do not parse get a null id and sort first.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.sync.Mutex
import app.sensor.ConfigStore
import app.sensor.FileAgeComparator
import app.sensor.FileBatchProcessor
import app.sensor.FileListProcessor
import app.sensor.TickFileAggregator
import java.io.File

class TickFileManagerImpl(
    private val uploadsDirectory: ConfigStore,
    private val filterEngineDirectory: ConfigStore,
    private val tickFileAggregator: TickFileAggregator,
    private val tickFileCollectOnlyFilter: FileListProcessor
) : FileBatchProcessor {
    /**
     * A kotlinx Mutex is not reentrant, so a batch lambda that calls another locking method of
     * this class will suspend forever.
     */
    private val mutex = Mutex()

    override suspend fun <R> processFiles(batchProcessor: suspend (List<File>) -> R): R {
        mutex.lock()
        try {
            val filterEngineFiles = filterEngineDirectory.load() as List<File>
            val uploadFiles = uploadsDirectory.load() as List<File>
            // sortedWith is stable, so when two ids are equal the upload file stays ahead of the
            // filter-engine file.
            val allFiles = (uploadFiles + filterEngineFiles).sortedWith(TickFileIdComparator())
            return batchProcessor(allFiles)
        } finally {
            mutex.unlock()
        }
    }

    override suspend fun <R> saveChunk(batchProcessor: suspend (List<File>) -> R): R {
        mutex.lock()
        try {
            val allFiles = (uploadsDirectory.load() as List<File>).sortedWith(FileAgeComparator<File>(this))
            return batchProcessor(allFiles)
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Takes no lock itself. The file with the highest id is treated as still open: ids 1, 3 and 2
     * give closed files 1 and 2, and one file or none gives an empty list.
     */
    suspend fun getClosedFilterEngineFiles(): List<File> =
        (filterEngineDirectory.load() as List<File>).sortedWith(TickFileIdComparator()).dropLast(1)

    override suspend fun processFiles() {
        mutex.lock()
        try {
            val closedTickFiles = getClosedFilterEngineFiles()
            val filteredFiles = tickFileCollectOnlyFilter.filterFiles(closedTickFiles)
            tickFileAggregator.aggregate(filteredFiles, uploadsDirectory)
        } finally {
            mutex.unlock()
        }
    }

    private fun File.readTickId() =
        readText().toLongOrNull()

    companion object {
        @JvmStatic
        fun readTickId(manager: TickFileManagerImpl, file: File) = with(manager) { file.readTickId() }
    }

    private inner class TickFileIdComparator : Comparator<File> {
        override fun compare(lhs: File, rhs: File): Int {
            return compareValues(lhs.readTickId(), rhs.readTickId())
        }
    }
}
