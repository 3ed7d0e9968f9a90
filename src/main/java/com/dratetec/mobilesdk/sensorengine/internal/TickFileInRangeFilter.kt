/*
 * Decides whether a tick file is kept: first by its last-modified time against the system range,
 * then by a drive time stored as the file's text against the filter-engine range.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import java.io.File
import java.util.concurrent.TimeUnit

internal class TickFileInRangeFilter(
    private val systemTimeRange: LongRange,
    private val filterEngineTimeRange: LongRange,
    private val purger: TickFilePurgerImpl
) : Function1<File, Boolean> {

    override operator fun invoke(file: File): Boolean {
        val fileLastModified = file.lastModified()
        val isWithinRange = fileLastModified in systemTimeRange

        if (isWithinRange) {
            return true
        }

        // The stored drive time is in seconds; the range is in milliseconds.
        val fileLastDriveTime = file.readText().toLongOrNull()
        val fileLastDriveTimeMs = fileLastDriveTime?.let { TimeUnit.SECONDS.toMillis(it) }

        return fileLastDriveTimeMs?.let { filterEngineTimeRange.contains(it) } ?: false
    }
}
