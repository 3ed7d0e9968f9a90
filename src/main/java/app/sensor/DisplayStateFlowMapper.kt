/*
 * Builds the screen data flow. Display state values from displayWrapper pass through MappedFlow
 * and consecutive duplicates are dropped. Each new value restarts repeatAsNeeded with the screen
 * configuration and cancels the previous run. The result is wrapped in ScreenUnlockFlow.
 */
package app.sensor

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.MappedFlow
import com.dratetec.mobilesdk.sensorengine.internal.ScreenUnlockFlow
import com.dratetec.mobilesdk.sensorengine.internal.repeatAsNeeded
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow

class DisplayStateFlowMapper(val displayWrapper: UpdateSource, val timeProvider: TimeProvider2, val filterEngineTimeProvider: FilterEngineClock) : BaseCollector<BaseConfiguration>() {
    override fun createDataFlow(configuration: BaseConfiguration): Flow<BaseData> {
        // Any configuration that is not a ScreenConfiguration fails here with ClassCastException.
        val displayConfig = configuration as ScreenConfiguration
        return ScreenUnlockFlow(
            MappedFlow<Any?, Any?, DisplayStateInfo, Any?, Int, Any?>(
                displayWrapper.getFlow(),
                this,
                1
            ).distinctUntilChanged().transformLatest { repeatAsNeeded(it, displayConfig) },
            this
        )
    }
}
