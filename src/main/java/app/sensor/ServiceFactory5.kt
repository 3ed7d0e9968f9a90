/*
 * Acts as one Provider whose index picks what get() produces from the wrapped supplier. Most
 * variants just cast the supplier's value to a fixed type. Others build something from it: a
 * CoroutineScope on the main dispatcher, a Retrofit HeartbeatUploaderApi service, a
 * RecordedLocationMapper, an array of three DAOs, or the UsageStatsManager system service. Each
 * get() call repeats the work, so nothing is cached here.
 */
package app.sensor

import android.app.usage.UsageStatsManager
import android.content.Context

import com.dratetec.mobilesdk.sensorengine.internal.PhoneStateWrapper
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase

import javax.inject.Provider
import javax.inject.Provider as Supplier
import retrofit2.Retrofit
import kotlinx.coroutines.CoroutineScope

import kotlin.Pair

internal class ServiceFactory5(
    private val provider: Supplier<*>,
    private val index: Int
) : Provider<Any> {
    /**
     * The no-argument form builds variant 1, which returns the collector registry from its holder.
     */
    constructor() : this(DlFactory.Holder.instance, 1)

    /**
     * Any index outside 0 to 10 falls through to the last branch and casts to StateChanger. A
     * mismatched cast throws ClassCastException when get() is called, not when the factory is
     * built.
     */
    override fun get(): Any {
        return when (index) {
            0 -> provider.get() as BluetoothClassNames
            1 -> provider.get() as CollectorRegistryApi
            2 -> provider.get() as LocationModeChecker
            3 -> {
                val dispatcherProvider = provider.get() as DispatcherProvider
                CoroutineScope(dispatcherProvider.mainDispatcher)
            }
            // Unlike the other branches, this one passes the supplier itself rather than its
            // value, so no RecordingControl is fetched during this call.
            4 -> ForegroundServiceStarter(provider as Supplier<RecordingControl>)
            5 -> {
                val retrofit = provider.get() as Retrofit
                retrofit.create(HeartbeatUploaderApi::class.java)
            }
            6 -> RecordedLocationMapper(provider.get() as BuildMaster)
            7 -> provider.get() as PhoneStateWrapper
            8 -> provider.get() as UploadChunkFactory
            9 -> {
                val dao = provider.get() as SensorEngineDatabase
                // The three DAOs whose rows are cleaned up between drives.
                arrayOf<CleanupDao>(dao.accelerometerDao(), dao.pressureDao(), dao.quaternionDataDao())
            }
            10 -> {
                val context = provider.get() as Context
                // The nullable cast yields null when getSystemService returns null. That case is
                // logged with the service name and then thrown as IllegalStateException, so
                // callers never receive null.
                val service = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager?
                if (service == null) {
                    val exception = IllegalStateException("Attempted to pull system service usagestats and received null")
                    LogDispatcher.logError(
                        "SystemServices",
                        "Could not get system service",
                        hashMapOf(Pair("service", Context.USAGE_STATS_SERVICE)),
                        exception
                    )
                    throw exception
                }
                service
            }
            else -> provider.get() as StateChanger
        }
    }
}
