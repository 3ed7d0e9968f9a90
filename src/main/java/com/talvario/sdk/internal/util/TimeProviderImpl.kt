package com.talvario.sdk.internal.util

import com.talvario.sdk.Clock
import javax.inject.Inject

/**
 * The SDK's [Clock].
 */
class TimeProviderImpl @Inject constructor() : TimeProvider {
    override fun elapsedRealTime(): Long = Clock.elapsedRealtime()
}
