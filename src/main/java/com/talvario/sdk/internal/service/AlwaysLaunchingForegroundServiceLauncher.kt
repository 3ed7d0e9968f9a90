/*
 * Starts the foreground service directly through the starter. Retrying, success and unblocking
 * hooks do nothing, and start errors go back to the caller.
 */
package com.talvario.sdk.internal.service

import android.content.Intent
import kotlinx.coroutines.CoroutineScope

class AlwaysLaunchingForegroundServiceLauncher(private val serviceStarter: ServiceStarter): ForegroundServiceLauncher {

    override fun startForegroundService(intent: Intent) = serviceStarter.start(intent)

    override fun runRetriesIn(scope: CoroutineScope) {
        // Do nothing ...
    }

    override fun onStartForegroundSuccess() {
        // Do nothing
    }

    /**
     * The exception is rethrown unchanged, so the caller's caller must handle it.
     */
    override fun onStartForegroundError(exception: java.lang.Exception) {
        // Do not catch
        throw exception
    }

    override fun unblockStartForegroundService(from: String) {
        // Do nothing ...
    }
}
