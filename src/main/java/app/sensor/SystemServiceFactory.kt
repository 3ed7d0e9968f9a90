/*
 * A provider that returns one of twelve bindings chosen by the fixed id. These are system services
 * taken from the supplied context, values cast or read from the supplied object, and small
 * wrappers such as ElapsedTimer, ChunkSerializer and FilterEngineClock. Any id outside 0 to 10
 * falls back to the VersionProvider cast.
 */
package app.sensor

import android.app.usage.UsageStatsManager
import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import android.view.WindowManager
import dagger.internal.Preconditions
import javax.inject.Provider as Supplier
import com.dratetec.mobilesdk.sensorengine.internal.DefaultUploader
import javax.inject.Provider

class SystemServiceFactory(private val provider: Supplier<*>, private val id: Int) :
    Provider<Any> {
    override fun get(): Any {
        return when (id) {
            0 -> provider.get() as StickyBatteryInfo
            1 -> {
                val sensorEngineConfig = provider.get() as InternalEngineConfiguration
                val sensorEngineMode = sensorEngineConfig.sensorEngineMode
                // Dagger's check throws a NullPointerException if the configured mode is null, so
                // a missing mode surfaces here rather than later.
                Preconditions.checkNotNullFromProvides(sensorEngineMode)
                sensorEngineMode
            }
            2 -> {
                val context = provider.get() as Context
                val systemService = context.getSystemService("audio") as AudioManager?
                if (systemService == null) {
                    val e = IllegalStateException("Attempted to pull system service audio and received null")
                    val map = hashMapOf("service" to "audio")
                    LogDispatcher.instance.logError("SystemServices", "Could not get system service", map, e)
                    throw e
                }
                systemService
            }
            3 -> ElapsedTimer(provider.get() as TimeProvider2)
            4 -> ChunkSerializer(provider.get() as ChunkEncoder)
            5 -> UsageStandbyBucketSource(provider.get() as UsageStatsManager)
            6 -> {
                val context = provider.get() as Context
                val systemService = context.getSystemService("connectivity") as ConnectivityManager?
                if (systemService == null) {
                    val e = IllegalStateException("Attempted to pull system service connectivity and received null")
                    val map = hashMapOf("service" to "connectivity")
                    LogDispatcher.instance.logError("SystemServices", "Could not get system service", map, e)
                    throw e
                }
                systemService
            }
            7 -> provider.get() as SystemTimeProvider
            8 -> FilterEngineClock(provider.get() as FilterEngineInterface2)
            9 -> provider.get() as DefaultUploader
            10 -> {
                val context = provider.get() as Context
                context.getSystemService("window") as WindowManager
            }

            else -> provider.get() as VersionProvider
        }
    }
}
