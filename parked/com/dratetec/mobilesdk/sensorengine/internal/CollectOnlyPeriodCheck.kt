package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class CollectOnlyPeriodCheck(
    private val handler: CollectOnlyDataHandler,
    private val periodState: RecordingState
) {
    suspend fun checkForPreviousCollectOnlyPeriod(): Unit? = coroutineScope {
        // Returns null when no stored period exists, and Unit whenever one was found.
        handler.getDatabase().periodDao().getLatestPeriod() ?: return@coroutineScope null
        when (periodState) {
            // Clears every stored period, not only the latest one.
            RecordingState.STOPPED -> {
                // discard the leftover collect-only period
                handler.getDatabase().periodDao().deleteAll()
            }

            // The exit handler runs on the background dispatcher, and this call waits for it to
            // finish.
            RecordingState.FIRST_MOVING -> withContext(handler.dispatcherProvider.background()) {
                CollectOnlyStateExitHandler(handler, periodState)(this)
            }

            else -> {}
        }
        Unit
    }
}
