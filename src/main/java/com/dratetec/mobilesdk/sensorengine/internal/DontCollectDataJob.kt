package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// A flow that never emits and only completes through cancellation.
internal fun <T> dontCollectData(): Flow<T> = flow {
    // Collectors suspend here until their coroutine is cancelled.
    awaitCancellation()
}
