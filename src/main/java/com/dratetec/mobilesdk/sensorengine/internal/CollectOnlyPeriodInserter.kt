/*
 * Runs as a suspending step that is handed a coroutine scope it never uses, and reads and writes
 * periods through the handler's database tracking DAO.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.CollectOnlyPeriodData
import app.sensor.SystemTimeProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope

// Inserts a new collect-only period starting now, unless one is already stored.
class CollectOnlyPeriodInserter(
    val handler: CollectOnlyDataHandler
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any stored period skips the insert, so a second call after a successful insert does
        // nothing.
        if (handler.database.trackingDao().getLatestPeriod() == null) {
            val now = handler.timeProvider.epochMillis
            // The cast throws ClassCastException unless the handler's time provider is a
            // SystemTimeProvider.
            val startDateTime = (handler.timeProvider as SystemTimeProvider).adjustTime(now)
            // Milliseconds are truncated to whole seconds, so 1500 ms is stored as 1, and the
            // other counters start at zero.
            handler.database.trackingDao()
                .insertPeriod(
                    CollectOnlyPeriodData(
                        TimeUnit.MILLISECONDS.toSeconds(now),
                        startDateTime,
                        0L,
                        0L,
                        0
                    )
                )
        }
    }

}
