/*
 * Starts and stops the service through the context, and holds back a stop that arrives while a
 * start is still in progress until onServiceStarted reports the service is up. The public calls
 * all take one lock, so the started and pending-stop flags always change together.
 */
package com.talvario.sdk.internal.service

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import com.talvario.sdk.types.Configuration

internal class ServiceStarterImpl(
    private val context: Context,
    private val config: Configuration,
    private val serviceIntentFactory: ServiceIntentFactory
) : ServiceStarter {
    private val lock = Object()

    /**
     * Set from start until onServiceStarted; while it is set, stop only records a pending stop.
     */
    private var started = false
    private var stopPending = false

    private fun startServiceIntent(intent: Intent) {
        // On API 26 and later, a service not configured to run in background is started as a
        // foreground service; otherwise plain startService is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !config.doesServiceRunInBackground()) {
            ContextCompat.startForegroundService(context, intent)
        } else {
            context.startService(intent)
        }
    }

    override fun onServiceStarted() {
        synchronized(lock) {
            started = false
            if(stopPending) {
                stopServiceNow()
            }
        }
    }

    override fun start(intent: Intent) {
        synchronized(lock) {
            startServiceIntent(intent)
            started = true
            // A new start cancels any stop held back from an earlier start.
            stopPending = false
        }
    }

    override fun stop() {
        synchronized(lock) {
            if (started) {
                // a start is in progress; stop once the service reports it has started
                stopPending = true
            } else {
                stopServiceNow()
            }
        }
    }

    private fun stopServiceNow() {
        stopPending = false
        // Stops with a fresh intent from the factory, not the intent passed to start.
        context.stopService(serviceIntentFactory.createIntent())
    }

    companion object {
        const val TAG = "ServiceStarter"
    }
}
