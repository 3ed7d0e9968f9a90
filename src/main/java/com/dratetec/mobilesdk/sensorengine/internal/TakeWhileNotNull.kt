package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformWhile

/**
 * Emits items until the first null one, which ends the flow.
 */
internal fun <T : Any> Flow<T?>.takeWhileNotNull(): Flow<T> = transformWhile { item ->
    if (item != null) {
        emit(item)
        // Returning false stops collection, so items after the first null are never read.
        true
    } else {
        false
    }
}
