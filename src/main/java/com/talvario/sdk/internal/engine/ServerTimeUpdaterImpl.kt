/*
 * Subscribes to the ticker source's elapsed-time flow and pushes each emitted value to the filter
 * engine as the server timestamp, logging each update. Collection runs in a coroutine launched in
 * the caller's scope.
 */
package com.talvario.sdk.internal.engine

import com.talvario.mobilesdk.core.internal.TickerSource
import com.talvario.sdk.CLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ServerTimeUpdaterImpl(
    private val serverSync: TickerSource,
    private val filterEngineInterface: FilterEngineInterface,
) : ServerTimeUpdater {
    override fun runIn(scope: CoroutineScope) {
        serverSync.observeElapsedTime()
            .onEach {
                CLog.i(TAG, "Updating server time to $it")
                // Catching here keeps one failed push from ending the flow collection.
                try {
                    filterEngineInterface.pushServerTimestamp(it)
                } catch (e: Exception) {
                    CLog.e(TAG, "FilterEngine pushServerTimestamp failed", e)
                }
            }
            .launchIn(scope)
    }

    private companion object {
        private const val TAG = "ServerTimeUpdater"
    }
}
