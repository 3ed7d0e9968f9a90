/*
 * Purges tick files through the file batch processor. Housekeeping keeps a file whose modification
 * time or stored drive time lies from fourteen days before to three days after its matching clock,
 * and is skipped while the filter-engine clock is inactive. The ALL scope does not wait for that
 * clock and removes every file.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FileBatchProcessor
import app.sensor.FilterEngineClock
import app.sensor.LogDispatcher
import app.sensor.TickFilePurger
import app.sensor.TimeProvider2
import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.model.TickFilePurgeScope
import java.util.concurrent.TimeUnit

class TickFilePurgerImpl(
    private val tickFileManager: FileBatchProcessor,
    private val timeProvider: TimeProvider2,
    private val filterEngineTimeProvider: FilterEngineClock
) : TickFilePurger {

    override suspend fun purgeTickFiles(scope: TickFilePurgeScope) {
        if (scope == TickFilePurgeScope.HOUSEKEEPING && !filterEngineTimeProvider.isActive) {
            LogDispatcher.logError(
                TickFilePurgerImpl::class.java.simpleName,
                "Not purging old tick files as FE clock is not yet available.",
                emptyMap(),
                null
            )

            return
        }

        LogDispatcher.logError(
            TickFilePurgerImpl::class.java.simpleName,
            "Purging tick files requested.",
            mapOf("scope" to scope.toString()),
            null
        )

        val systemTimestamp = timeProvider.epochMillis
        // The two ranges use separate clocks, so a file survives if either clock places it within
        // retention.
        val filterEngineTimestamp = filterEngineTimeProvider.elapsedMillis

        // An empty range keeps no file, so every tick file gets purged.
        val systemTimeRange = when (scope) {
            // With systemTimestamp at day 20 in milliseconds, files modified from day 6 through
            // day 23 are kept; both ends are inclusive.
            TickFilePurgeScope.HOUSEKEEPING -> (systemTimestamp - RETENTION_PERIOD_MILLIS)..(systemTimestamp + CLOCK_CORRECTION_TOLERANCE_MILLIS)
            TickFilePurgeScope.ALL -> LongRange.EMPTY
        }

        val filterEngineTimeRange = when (scope) {
            TickFilePurgeScope.HOUSEKEEPING -> (filterEngineTimestamp - RETENTION_PERIOD_MILLIS)..(filterEngineTimestamp + CLOCK_CORRECTION_TOLERANCE_MILLIS)
            TickFilePurgeScope.ALL -> LongRange.EMPTY
        }

        tickFileManager.processFiles(PurgeOutOfRangeContinuation(systemTimeRange, filterEngineTimeRange, this))
    }

    companion object {
        private val RETENTION_PERIOD_MILLIS = TimeUnit.DAYS.toMillis(14)
        private val CLOCK_CORRECTION_TOLERANCE_MILLIS = TimeUnit.DAYS.toMillis(3)
    }
}
