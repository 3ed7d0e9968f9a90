/*
 * Deletes each tick file that the range filter rejects, logging the file's last-modified time and
 * yielding after each deletion so a long purge can be cancelled or share its thread.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LogDispatcher
import kotlinx.coroutines.yield
import java.io.File

internal class PurgeOutOfRangeContinuation(
    private val systemTimeRange: LongRange,
    private val filterEngineTimeRange: LongRange,
    private val purger: TickFilePurgerImpl
) : suspend (List<File>) -> Unit {

    override suspend operator fun invoke(fileList: List<File>) {
        // Only files that fall in neither range are deleted.
        val fileIterator =
            fileList.asSequence().filterNot(TickFileInRangeFilter(systemTimeRange, filterEngineTimeRange, purger)).iterator()
        // The sequence is lazy, so each file is checked just before its own deletion.
        while (fileIterator.hasNext()) {
            val file = fileIterator.next()
            LogDispatcher.logVerbose(
                purger::class.java.simpleName,
                "Tick file outside range to keep. Deleting.",
                mapOf("lastModifiedTimestamp" to file.lastModified().toString()), null
            )
            file.delete()
            yield()
        }
    }
}
