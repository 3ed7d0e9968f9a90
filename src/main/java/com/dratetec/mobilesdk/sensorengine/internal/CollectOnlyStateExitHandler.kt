/*
 * Closes the current collect-only tracking period when collection stops, using the handler's time
 * provider, database, column list and tick-file helpers. run first stamps the end time and reads
 * back the latest period inside one transaction. In OFF mode only, it then deletes that period's
 * rows from each data table and its tick files. Tick rotation and clearing the tracking table
 * happen on every exit.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import androidx.room.withTransaction
import app.sensor.SystemTimeProvider
import java.util.concurrent.TimeUnit

class CollectOnlyStateExitHandler(
    private val handler: CollectOnlyDataHandler,
    private val exitMode: RecordingMode
) {
    suspend fun run() {
        // Epoch milliseconds; the tracking row gets this converted to whole seconds (12_345 ms
        // becomes 12) plus the adjusted value.
        val currentTime = handler.timeProvider.epochMillis
        val encodedCurrentTime = (handler.timeProvider as SystemTimeProvider).adjustTime(currentTime)

        // Write end time to db
        val period = handler.database.withTransaction {
            // Running the update and the read in one transaction means the period returned already
            // carries the end time just written.
            handler.database.trackingDao().updateTimes(TimeUnit.MILLISECONDS.toSeconds(currentTime), encodedCurrentTime)
            handler.database.trackingDao().getLatestPeriod()
        }

        // on exit OFF, delete db rows and tick files of the latest period
        if (exitMode == RecordingMode.OFF && period != null) {
            // Null column names are skipped, and a column whose getDataDao returns null is skipped
            // by the safe call.
            for (column in handler.columns.filterNotNull()) {
                with (handler.database) {
                    // "ActivityData" is matched on the period's plain start and end times; every
                    // other table is matched on the encoded pair.
                    when (column){
                        "ActivityData" -> getDataDao(column)?.deleteByTimeRange(period.startTime, period.endTime)
                        else -> getDataDao(column)?.deleteByTimeRange(period.encodedStartTime, period.encodedEndTime)
                    }
                }

            }

            // deleting tick files; periods longer than 2 seconds skip their first 2 seconds
            val sanitizedStartTime = if (period.endTime - period.startTime > 2L) {
                    // Example: start 100 and end 105 differ by 5, so deletion starts at 102; start
                    // 100 and end 101 keep 100.
                    period.startTime + 2L
                } else {
                    period.startTime
                }

            // The lambda receives the tick files and removes those that fall in the range from
            // sanitizedStartTime to period.endTime.
            handler.tickFileManager.processFiles<Unit> { files ->
                DeleteTicksInRangeLambda(sanitizedStartTime, period.endTime, handler)(files)
            }
        }

        // These two calls run for every exit mode, even when no period was found.
        handler.tickFileRotator.rotate()
        handler.database.trackingDao().deleteAll()
    }
}
