/*
 * Builds one of seven dependencies from a single wrapped provider, chosen by index. Five branches
 * wrap the provider value in a new object, one returns the Bluetooth adapter, and the last pulls
 * the sensor service from a Context, failing loudly if it is absent.
 */
package app.sensor

import android.bluetooth.BluetoothManager
import android.content.Context
import android.hardware.SensorManager
import com.dratetec.mobilesdk.sensorengine.internal.TickFileMerger

class ServiceProviderFactory2(val provider: javax.inject.Provider<*>, val index: Int) : dagger.internal.Factory<Any> {

    // The index selects which dependency is built from the wrapped provider.
    override fun get(): Any? {
        // Any index outside 0 to 5 reaches the sensor service branch.
        return when (index) {
            0 -> {
                val recordingManager = provider.get() as SensorSession
                DrivingSignalFlow(recordingManager)
            }
            1 -> {
                val recordingManager = provider.get() as SensorSession
                SessionIdProvider(recordingManager)
            }
            2 -> {
                val manager = provider.get() as BluetoothManager
                // BluetoothManager.getAdapter can return null on devices without Bluetooth, and
                // that null is returned as is.
                manager.adapter
            }
            3 -> {
                val recordedLocationMapper = provider.get() as RecordedLocationMapper2
                GeofencingEventConverter(recordedLocationMapper)
            }
            4 -> {
                val stateHolder = provider.get() as StateHolder
                TickFileMerger(stateHolder)
            }
            5 -> {
                val sensorStateProvider = provider.get() as SensorStateProvider
                TripStatusProvider(sensorStateProvider)
            }
            else -> {
                val context = provider.get() as Context
                (context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?) ?: run {
                    val e = IllegalStateException("Attempted to pull system service ${Context.SENSOR_SERVICE} and received null")
                    LogDispatcher.instance.logInfo(
                        "SystemServices",
                        "Could not get system service",
                        hashMapOf("service" to Context.SENSOR_SERVICE),
                        e
                    )
                    throw e
                }
            }
        }
    }

}
