package app.sensor

import android.content.Context
import javax.inject.Provider as Supplier
import com.dratetec.mobilesdk.sensorengine.internal.GoogleGeofenceClientWrapper
import com.dratetec.mobilesdk.sensorengine.internal.SensorEngineFilterManager
import com.dratetec.mobilesdk.sensorengine.internal.TickFileRotatorImpl
import com.google.android.gms.location.e_2
import converter.JsonConverterFactory
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The id selects which object get() builds from the three suppliers.
 */
class ComponentFactory5(
    private val provider: Supplier<*>,
    private val secondProvider: Supplier<*>,
    thirdProvider: Supplier<*>,
    private val id: Int
) : Provider {
    private val thirdProvider: Supplier<*> = thirdProvider

    /**
     * Fills the second supplier with the quaternion mapper holder, as the collector ids need.
     */
    constructor(provider: Supplier<*>, thirdProvider: Supplier<*>, id: Int) : this(provider, QuaternionMapperProvider.Holder.INSTANCE, thirdProvider, id)

    override fun get(): Any {

        return when (this.id) {
            0 -> {
                AccelerationCollector(
                    provider.get() as SensorEventSource,
                    secondProvider.get() as QuaternionMapper,
                    thirdProvider.get() as TimeProvider2
                )
            }
            1 -> GoogleGeofenceClientWrapper(
                provider.get() as Context,
                secondProvider.get() as e_2,
                thirdProvider.get() as HandlerSource
            )
            2 -> {
                MagnitudeCollector(
                    provider.get() as SensorEventSource,
                    secondProvider.get() as QuaternionMapper,
                    thirdProvider.get() as TimeProvider2
                )
            }
            3 -> TickFileRotatorImpl(
                provider.get() as DispatcherProvider2,
                secondProvider.get() as SensorEngineFilterManager,
                thirdProvider.get() as FileBatchProcessor
            )
            4 -> PhoneCollector(
                provider.get() as FlowSource5,
                secondProvider.get() as TimeProvider2,
                thirdProvider.get() as FilterEngineClock
            )
            // Id 5 builds a Retrofit client from the OkHttp client, config base URL and JSON
            // converter.
            5 -> {
                val builder = Retrofit.Builder()
                builder.client(provider.get() as OkHttpClient)
                val sensorEngineConfig = secondProvider.get() as InternalEngineConfiguration
                val baseUrl = sensorEngineConfig.baseUrl
                builder.baseUrl(
                    when {
                        baseUrl.isNotEmpty() && baseUrl[baseUrl.lastIndex].let { it.equals('/', false) }
                        -> baseUrl
                        else -> "$baseUrl/"
                    }
                )

                builder.addConverterFactory(thirdProvider.get() as JsonConverterFactory)

                builder.build()
            }
            else -> {
                UserAccelerationCollector(
                    provider.get() as SensorEventSource,
                    secondProvider.get() as QuaternionMapper,
                    thirdProvider.get() as TimeProvider2
                )
            }
        }
    }
}
