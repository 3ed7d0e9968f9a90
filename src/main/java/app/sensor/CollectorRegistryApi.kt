package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.CollectorState
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KClass

interface CollectorRegistryApi {
    fun collectorStates(): StateFlow<Map<KClass<*>, CollectorState>>

    fun onCollectorStateChanged(collector: KClass<out BaseCollector<*>>, state: CollectorState)

    fun clear()
}
