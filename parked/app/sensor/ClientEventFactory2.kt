package app.sensor

import androidx.compose.runtime.k_2
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData

class ClientEventFactory2(
    private val timeProvider: TimeProvider2,
    private val filterEngineTimeProvider: FilterEngineClock
) :
    ClientEventFactory {
    /**
     * Both the wall-clock time and a value derived from the filter-engine clock are stored; the id
     * is 0 until assigned.
     */
    override fun createEvent(type: ClientEventData.Companion.Type): ClientEventData {
        return ClientEventData(
            type.getValue(),
            timeProvider.currentTime(),
            type.getType(),
            k_2.g(filterEngineTimeProvider),
            0L
        )
    }
}
