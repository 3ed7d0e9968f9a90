/*
 * Passes each BaseData input to the owner's processSafely, together with the owner's configuration
 * value as it stands when the call is made.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

internal class FilterTransformLambda(private val owner: FilteringDataProcessor) {
    suspend operator fun invoke(input: BaseData) {
        owner.processSafely(input, owner.configuration.value)
    }
}
