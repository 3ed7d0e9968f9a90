/*
 * Builds the UI tuple data flow. The configured poll interval drives the screen state observation,
 * the states are wrapped into screen events, and those events feed UiTupleFlow. This collector is
 * passed to both wrappers.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.ScreenEventFlow
import com.dratetec.mobilesdk.sensorengine.internal.UiTupleFlow

import java.util.concurrent.TimeUnit

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Collector that turns screen state updates into UI tuple flows.
 */
class ScreenStateFlowProvider(
    private val screenStateWrapper: ScreenStateSource,
    val filterEngineTimeProvider: TimedFlag,
) : BaseCollector<UiTupleConfiguration>() {
    override fun createDataFlow(config: UiTupleConfiguration): Flow<BaseData> {
        config as UiTupleConfiguration
        // A pollIntervalSeconds of 5 becomes 5000 ms, and 0 stays 0.
        val isScreenOnPollInterval = TimeUnit.SECONDS.toMillis(config.pollIntervalSeconds)

        val screenState = screenStateWrapper.observeScreenState(isScreenOnPollInterval)
        // Repeated screen events are dropped before being grouped into UI tuples.
        val screenEvent = ScreenEventFlow(screenState, this).distinctUntilChanged()

        return UiTupleFlow(screenEvent, this)
    }
}
