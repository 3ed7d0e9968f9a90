/*
 * Property delegate that stores a nullable recording configuration. On every assignment it pushes
 * the new value, null included, to the engine's event sink. Reads return the last stored value,
 * which is null until the first set.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.SelfConfiguringInternalEngine
import com.dratetec.mobilesdk.sensorengine.internal.RecordingConfiguration
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class StateDelegate(val stateHolder: SelfConfiguringInternalEngine) : ReadWriteProperty<Any?, RecordingConfiguration?> {
    var value: RecordingConfiguration? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): RecordingConfiguration? {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, newValue: RecordingConfiguration?) {
        val oldValue: RecordingConfiguration? = value
        value = newValue
        stateHolder.eventSink.onEvent(newValue)
    }
}
