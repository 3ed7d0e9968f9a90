/*
 * Builds client events stamped with wall-clock epoch millis and, separately, an elapsed-millis
 * reading.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData

class ClientEventFactory2(
    private val timeProvider: TimeProvider2,
    private val filterEngineTimeProvider: TimedFlag
) :
    ClientEventFactory {
    /**
     * The last argument is 0L here, while DatabaseQueryCallable fills that same slot from a row's
     * id column.
     */
    override fun createEvent(type: ClientEventData.Companion.Type): ClientEventData {
        return ClientEventData(
            type.value,
            timeProvider.epochMillis,
            type.type,
            filterEngineTimeProvider.elapsedMillis,
            0L
        )
    }
}
