package engine

import app.sensor.SensorEngineComponent

/**
 * Holds the engine's component once SensorEngineImpl.initialize has built it. The workers, the
 * recording service and the receivers read it from here; before initialisation [component] is
 * null and [requireEngine] throws.
 */
object SensorEngineHolder {
    lateinit var _sensorEngineComponent: SensorEngineComponent

    val component: SensorEngineComponent?
        get() = if (::_sensorEngineComponent.isInitialized) _sensorEngineComponent else null

    fun requireEngine(): SensorEngineComponent = _sensorEngineComponent
}
