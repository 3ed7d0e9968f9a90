package com.talvario.sdk.internal.service

import android.content.Intent

/**
 * Makes intents aimed at the app's trip recording service.
 */
internal interface ServiceIntentFactory {
    fun createIntent(intent: Intent? = null): Intent
}
