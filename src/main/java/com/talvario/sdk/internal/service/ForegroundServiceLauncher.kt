package com.talvario.sdk.internal.service

import android.content.Intent
import kotlinx.coroutines.CoroutineScope

/**
 * Starts the SDK's foreground service, where the system allows it now or, depending on the
 * implementation, later once an unblocking event comes.
 */
interface ForegroundServiceLauncher {
    fun startForegroundService(intent: Intent)

    /** Runs the launcher's deferred retries in the given scope. */
    fun runRetriesIn(scope: CoroutineScope)

    fun onStartForegroundSuccess()

    fun onStartForegroundError(exception: Exception)

    /** An event that may let a blocked start go through; from names it for the logs. */
    fun unblockStartForegroundService(from: String)
}
