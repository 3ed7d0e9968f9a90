package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.CollectorState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Keeps the latest state per collector ref in one immutable map published as a StateFlow.
 */
class CollectorRegistry : CollectorRegistryApi {

    private val collectorStates = MutableStateFlow(mapOf<CollectorRef<*>, CollectorState>())
    override val collectorStatesFlow: StateFlow<Map<CollectorRef<*>, CollectorState>> = collectorStates.asStateFlow()

    override fun register(collector: CollectorRef<out BaseCollector<out BaseConfiguration>>, state: CollectorState) {
        // update retries atomically under contention; registering an existing ref replaces its
        // state.
        collectorStates.update {
            it + (collector to state)
        }
    }

    override fun clear() {
        collectorStates.update { emptyMap() }
    }
}
