/*
 * Dagger Factory that serves one of fourteen bindings from a single provider. The selector fixes
 * both what the provider must yield and what get() returns. Some branches return the provided
 * object cast to a type. Others wrap it in a new adapter on each call.
 */
package app.sensor

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.wifi.WifiManager
import dagger.internal.Preconditions
import javax.inject.Provider
import com.dratetec.mobilesdk.sensorengine.internal.GpsStateWatcher
import com.dratetec.mobilesdk.sensorengine.internal.PipelineAssemblyImpl
import com.dratetec.mobilesdk.sensorengine.internal.RecordingManager2
import com.dratetec.mobilesdk.sensorengine.internal.RecordingStateManager
import com.dratetec.mobilesdk.sensorengine.internal.UploadProcessorImpl

class ServiceProvider
    constructor(
        private val provider: Provider<*>,
        private val selector: Int
    ) : dagger.internal.Factory<Any> {
        // Picks a default singleton source: selector 5 gets ModelFactory's instance, and every
        // other selector gets TimeConverterProvider's.
        constructor(selector: Int) : this(
            if (selector != 5) TimeConverterProvider.InstanceHolder.INSTANCE else ModelFactory.SingletonHolder.INSTANCE,
            selector
        )

        override fun get(): Any =
            when (selector) {
                0 -> {
                    // Unwraps batchStore from SensorDataSources and rejects null, as Dagger
                    // requires of provided values.
                    val batchStore = (provider.get() as SensorDataSources).batchStore
                    Preconditions.checkNotNullFromProvides(batchStore)
                    batchStore
                }
                1 -> LocationClientProvider(provider.get() as Context)
                2 -> provider.get() as PipelineAssemblyImpl
                3 -> GpsStateWatcher(provider.get() as GpsStateProvider)
                4 -> provider.get() as TimeConverter
                5 -> provider.get() as UuidGenerator
                6 -> FilterEngineAdapter(provider.get() as FilterEngineInterface2)
                7 -> BluetoothConnectionChecker(provider.get() as BluetoothAdapter)
                8 -> provider.get() as TripStateFactory
                9 -> provider.get() as UploadProcessorImpl
                10 -> SystemTimeProvider(provider.get() as RateScaler)
                // Going through the application context keeps the WifiManager from holding a
                // shorter-lived Context.
                11 -> (provider.get() as Context).applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                // Any selector above 12, or below 0, falls to the else branch and returns a
                // RecordingStateManager.
                12 -> provider.get() as RecordingManager2
                else -> provider.get() as RecordingStateManager
            }
    }
