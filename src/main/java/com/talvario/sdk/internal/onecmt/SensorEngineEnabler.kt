package com.talvario.sdk.internal.onecmt

import kotlinx.coroutines.CoroutineScope

/** Enables the sensor engine while a user is logged in and disables it otherwise. */
interface SensorEngineEnabler {
    fun runIn(scope: CoroutineScope)
}
