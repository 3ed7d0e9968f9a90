/*
 * Sends each BaseData input unchanged to the DataPersister's persistData and suspends until that
 * call returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DataPersister
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

internal class ProcessInputContinuation2(private val processor: DataPersister) {
    suspend fun processInput(input: BaseData) {
        processor.persistData(input)
    }
}
