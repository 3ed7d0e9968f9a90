/*
 * Builds explicit intents for the trip recording service named by the service configuration.
 * Callers either pass an intent or get a new one with the trip start action, and in both cases the
 * component is set, so the system delivers the intent to that one service.
 */
package com.talvario.sdk.internal.service

import android.content.ComponentName
import android.content.Intent
import com.talvario.sdk.CLog
import com.talvario.sdk.types.ServiceConfiguration

/**
 * Creates intents that target the trip recording service from the service configuration.
 */
internal class ServiceIntentFactoryImpl(private val serviceConfiguration: ServiceConfiguration) :
    ServiceIntentFactory {
    private companion object {
        const val TAG = "ServiceIntentFactory"
    }

    private fun getTripRecordingComponent(): ComponentName {
        val tripRecordingComponentName =
            serviceConfiguration.getTripRecordingService()
        CLog.di(TAG, "Trip Recording Service component", "$tripRecordingComponentName")
        return tripRecordingComponentName
    }

    /**
     * The given intent is changed in place rather than copied, and any component it already had is
     * overwritten.
     */
    override fun createIntent(intent: Intent?): Intent = (intent ?: Intent("com.talvario.action.ACTION_TRIP_START_DETECTED"))
        .apply {
            component = getTripRecordingComponent()
        }
}
