/*
 * On each flush, builds an Upload client event from the factory, encodes it with the given scaler
 * and inserts it through the database's client event DAO.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import javax.inject.Provider as Supplier
import app.sensor.ClientEventFactory
import app.sensor.FlushAction
import app.sensor.RateScaler

class ClientEventUploader(
    databaseGetter: Supplier<SensorEngineDatabase>,
    private val clientEventDataFactory: ClientEventFactory,
    private val numberEncoder: RateScaler,
) : FlushAction {

    /**
     * The provider is only called on the first flush, and that database is then reused for every
     * later flush.
     */
    private val sensorEngineDatabase by lazy { databaseGetter.get() }
    override fun flush() {
        val uploadEvent = clientEventDataFactory.createEvent(ClientEventData.Companion.Type.Upload)
        uploadEvent.encode(numberEncoder)
        sensorEngineDatabase.clientEventDao().insert(uploadEvent)
    }
}
