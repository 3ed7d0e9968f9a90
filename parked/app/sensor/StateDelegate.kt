package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.SelfConfiguringEngine
import com.dratetec.mobilesdk.sensorengine.internal.SensorConfig
import delegates.ReadWriteDelegate
import reflection.PropertyRef

/**
 * Property delegate that stores the sensor config and notifies the engine's event sink on every
 * assignment.
 */
class StateDelegate(val stateHolder: SelfConfiguringEngine) : ReadWriteDelegate<Any?, SensorConfig?> {
    var value: SensorConfig? = null

    override fun getValue(thisRef: Any?, property: PropertyRef<*>): SensorConfig? {
        return value
    }

    /**
     * The sink is told on every set, even when the new config equals the old one; oldValue is kept
     * but never compared.
     */
    override fun setValue(thisRef: Any?, property: PropertyRef<*>, newValue: SensorConfig?) {
        val oldValue: SensorConfig? = value
        value = newValue
        stateHolder.eventSink.onConfigChanged(newValue)
    }
}
