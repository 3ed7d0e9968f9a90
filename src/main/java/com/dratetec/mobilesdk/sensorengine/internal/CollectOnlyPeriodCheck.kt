/*
 * Settles a collect-only period left in the tracking database, according to the recording mode
 * given at construction.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class CollectOnlyPeriodCheck(
    private val handler: CollectOnlyDataHandler,
    private val periodState: RecordingMode
) {
    suspend fun checkForPreviousCollectOnlyPeriod(): Unit? = coroutineScope {
        // Returns null when no period is stored, otherwise Unit.
        handler.database.trackingDao().getLatestPeriod() ?: return@coroutineScope null
        when (periodState) {
            RecordingMode.ON -> {
                // discard the leftover collect-only period
                handler.database.trackingDao().deleteAll()
            }

            // OFF runs the exit handling on the IO dispatcher; modes other than ON and OFF do
            // nothing.
            RecordingMode.OFF -> withContext(handler.dispatcherProvider.ioDispatcher) {
                CollectOnlyStateExitHandler(handler, periodState).run()
            }

            else -> {}
        }
        Unit
    }
}
