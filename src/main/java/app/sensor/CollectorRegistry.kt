/*
 * Keeps the latest known state of each collector in one StateFlow map keyed by the collector's
 * class. A state change replaces that class's entry, and clear empties the map. Observers read the
 * map through the flow that collectorStates returns.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.CollectorState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlin.reflect.KClass

class CollectorRegistry : CollectorRegistryApi {

    private val collectorStates = MutableStateFlow(mapOf<KClass<*>, CollectorState>())
    private val collectorStatesFlow: StateFlow<Map<KClass<*>, CollectorState>> = collectorStates.asStateFlow()

    override fun collectorStates(): StateFlow<Map<KClass<*>, CollectorState>> = collectorStatesFlow

    override fun onCollectorStateChanged(collector: KClass<out BaseCollector<*>>, state: CollectorState) {
        // update swaps the map atomically, so concurrent reports are not lost. Adding a pair
        // builds a new map, so the StateFlow sees a changed value and emits.
        collectorStates.update {
            it + (collector to state)
        }
    }

    override fun clear() {
        collectorStates.update { emptyMap() }
    }
}
