/*
 * A javax.inject provider that builds one of seven objects, chosen by the id fixed at
 * construction. Each get() pulls three dependencies from the three suppliers and casts them to the
 * types the chosen constructor expects. Ids 0 and 2 and the fallback build sensor collectors from
 * a sensor provider, a quaternion mapper and a clock. Id 5 assembles a Retrofit instance, and the
 * remaining ids build geofence, file-rotation and phone-signal components.
 */
package app.sensor

import android.content.Context
import javax.inject.Provider as Supplier
import com.dratetec.mobilesdk.sensorengine.internal.GoogleGeofenceClientWrapper
import com.dratetec.mobilesdk.sensorengine.internal.SensorEngineFilterManager
import com.dratetec.mobilesdk.sensorengine.internal.TickFileRotatorImpl
import com.google.android.gms.location.GeofencingClient
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

class ComponentFactory5(
    private val provider: Supplier<*>,
    private val secondProvider: Supplier<*>,
    thirdProvider: Supplier<*>,
    private val id: Int
) : Provider<Any> {
    private val thirdProvider: Supplier<*> = thirdProvider

    /**
     * The two-supplier form always fills the middle slot with the QuaternionMapperFactory holder
     * instance.
     */
    constructor(provider: Supplier<*>, thirdProvider: Supplier<*>, id: Int) : this(provider, QuaternionMapperFactory.Holder.INSTANCE, thirdProvider, id)

    override fun get(): Any {

        // A supplier that does not match the chosen id fails with ClassCastException when get()
        // runs, not at construction.
        return when (this.id) {
            0 -> {
                AccelerometerCollector(
                    provider.get() as SensorProvider,
                    secondProvider.get() as QuaternionMapper,
                    thirdProvider.get() as TimeProvider2
                )
            }
            1 -> GoogleGeofenceClientWrapper(
                provider.get() as Context,
                secondProvider.get() as GeofencingClient,
                thirdProvider.get() as HandlerSource
            )
            2 -> {
                MagnetometerSensorSource(
                    provider.get() as SensorProvider,
                    secondProvider.get() as QuaternionMapper,
                    thirdProvider.get() as TimeProvider2
                )
            }
            3 -> TickFileRotatorImpl(
                provider.get() as DispatcherProvider2,
                secondProvider.get() as SensorEngineFilterManager,
                thirdProvider.get() as FileBatchProcessor
            )
            4 -> PhoneSignalFlow(
                provider.get() as FlowSource5,
                secondProvider.get() as TimeProvider2,
                thirdProvider.get() as FilterEngineClock
            )
            5 -> {
                val builder = Retrofit.Builder()
                builder.client(provider.get() as OkHttpClient)
                val sensorEngineConfig = secondProvider.get() as InternalEngineConfiguration
                val baseUrl = sensorEngineConfig.baseUrl
                // Retrofit requires a base URL that ends in a slash. A configured "api/v1" becomes
                // "api/v1/", while "api/v1/" passes through unchanged.
                builder.baseUrl(
                    when {
                        baseUrl.isNotEmpty() && baseUrl[baseUrl.lastIndex].let { it.equals('/', false) }
                        -> baseUrl
                        else -> "$baseUrl/"
                    }
                )

                builder.addConverterFactory(thirdProvider.get() as Converter.Factory)

                builder.build()
            }
            else -> {
                // Any id outside 0 to 5, including a negative one, lands here.
                UserAccelerationCollector(
                    provider.get() as SensorProvider,
                    secondProvider.get() as QuaternionMapper,
                    thirdProvider.get() as TimeProvider2
                )
            }
        }
    }
}
