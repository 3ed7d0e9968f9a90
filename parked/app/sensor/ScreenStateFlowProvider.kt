package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.ScreenEventFlow
import com.dratetec.mobilesdk.sensorengine.internal.UiTupleFlow

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.Flow

/**
 * Collector that turns screen state updates into UI tuple flows.
 */
class ScreenStateFlowProvider(
    private val screenStateWrapper: ScreenStateSource,
    val filterEngineTimeProvider: TimedFlag,
) : BaseCollector<CollectorConfig>() {
    /**
     * The config must be a UiTupleConfiguration; any other type throws ClassCastException at the
     * cast.
     */
    override fun createDataFlow(config: CollectorConfig): Flow<Any?> {
        config as UiTupleConfiguration
        // The interval is configured in seconds but the screen state source takes milliseconds,
        // e.g. 5 s becomes 5000 ms.
        val isScreenOnPollInterval = TimeUnit.SECONDS.toMillis(config.pollIntervalSeconds)

        val screenState = screenStateWrapper.screenStates(isScreenOnPollInterval)
        // Screen events pass through filterActual before being grouped into UI tuples.
        val screenEvent = filterActual(ScreenEventFlow(screenState, this))

        return UiTupleFlow(screenEvent, this)
    }
}
