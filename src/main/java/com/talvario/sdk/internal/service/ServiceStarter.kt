package com.talvario.sdk.internal.service

import android.content.Intent

/**
 * Starts and stops the SDK's service, holding a stop back while a start is under way.
 */
interface ServiceStarter {
    fun start(intent: Intent)

    fun stop()

    /** Called by the service once it has started. */
    fun onServiceStarted()
}
