package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.StableTickFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.TimeUnit

/**
 * The metric recorder's ticker: a stable tick once a minute on the engine clock.
 */
class TimeProviderWrapper(private val timeProvider: TimeProvider2) : FlowSource6 {
    override fun getFlow(): Flow<Long> = flow {
        with(StableTickFlow(timeProvider, TimeUnit.MINUTES.toMillis(1))) { tick() }
    }
}
