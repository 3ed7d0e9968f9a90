/*
 * Launcher that ignores start, unblock, retry and success calls, and rethrows any reported start
 * error to its caller.
 */
package com.talvario.sdk.internal.service

import android.content.Intent
import kotlinx.coroutines.CoroutineScope

internal class NoOpForegroundServiceLauncher : ForegroundServiceLauncher {
    override fun onStartForegroundError(exception: Exception) = throw exception

    override fun onStartForegroundSuccess() {
    }

    override fun runRetriesIn(scope: CoroutineScope) {
    }

    override fun startForegroundService(intent: Intent) {
    }

    override fun unblockStartForegroundService(from: String) {
    }
}
