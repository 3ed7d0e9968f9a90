/*
 * Builds sensor-side bindings on demand: get() takes one value from the wrapped supplier, casts it
 * to the type the id expects, and then returns it, wraps it or derives the Bluetooth system
 * service from it. Nothing is cached, so ids 0, 2, 3, 6 and 8 create a new wrapper on every call.
 */
package app.sensor

import android.bluetooth.BluetoothManager
import android.content.Context
import javax.inject.Provider as Supplier
import javax.inject.Provider
import dagger.internal.Preconditions

/**
 * Provider that resolves one of several bindings, selected by the provider id.
 */
internal class SensorModuleFactory2(
    private val provider: Supplier<Any>,
    private val providerId: Int
) : Provider<Any> {

    /**
     * A supplier value of the wrong type throws ClassCastException. Ids 9 and above all resolve to
     * the screen-state wrapper.
     */
    override fun get(): Any {
        return when (providerId) {
            0 -> {
                val creator = provider.get() as FilterEngineClock
                GsonProvider2(creator)
            }
            1 -> {
                val args = provider.get() as SensorDataSources
                val item = args.getQueue()
                // Throws NullPointerException on a null queue, so this binding never returns null.
                Preconditions.checkNotNullFromProvides(item)
                item
            }
            2 -> {
                val source = provider.get() as DisplayConverter
                DisplayEventSource(source)
            }
            3 -> {
                val name = provider.get() as SensorChecker
                SensorAvailabilityHolder(name)
            }
            4 -> {
                val context = provider.get() as Context
                // A missing Bluetooth service is logged with its service tag and then thrown as
                // IllegalStateException.
                val systemService = context.getSystemService("bluetooth") as BluetoothManager?
                if (systemService == null) {
                    val e = IllegalStateException("Attempted to pull system service bluetooth and received null")
                    val map = hashMapOf("service" to "bluetooth")
                    LogDispatcher.instance.logError("SystemServices", "Could not get system service", map, e)
                    throw e
                }
                systemService
            }
            5 -> provider.get() as com.dratetec.mobilesdk.sensorengine.internal.AndroidAudioStateWrapper
            6 -> {
                val uploadApi = provider.get() as UploadApi2
                TickFileUploader(uploadApi)
            }
            7 -> provider.get() as com.dratetec.mobilesdk.sensorengine.internal.GoogleGeofenceClientWrapper
            8 -> {
                val item = provider.get() as NoLoManager
                NoLoStateProvider(item)
            }
            else -> provider.get() as com.dratetec.mobilesdk.sensorengine.internal.AndroidScreenStateWrapper
        }
    }

    /**
     * Defaults to id 2 with the display recorder holder as the supplier, so get() returns a new
     * DisplayEventSource.
     */
    constructor() : this(DisplayStateRecorderFactory.Holder.INSTANCE, 2)
}
