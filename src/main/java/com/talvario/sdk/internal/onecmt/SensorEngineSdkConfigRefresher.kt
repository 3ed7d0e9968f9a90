package com.talvario.sdk.internal.onecmt

/**
 * Hands the sensor engine the SDK's settings again after they changed.
 */
interface SensorEngineSdkConfigRefresher {
    fun publishChanges()
}
