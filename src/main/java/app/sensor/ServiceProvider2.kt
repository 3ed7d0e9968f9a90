/*
 * Adapts an injected Provider by index: get() calls source.get() once and then casts, wraps or
 * unpacks the result. Index 2 returns the clock of SensorDataSources, 4 and 5 wrap the supplied
 * object in TimeProviderWrapper and BroadcastContext, 6 looks up the location service, and any
 * index above 6 or below 0 casts to GzipPackedEncoder.
 */
package app.sensor

import android.content.Context
import android.location.LocationManager
import dagger.internal.Preconditions
import javax.inject.Provider as Supplier
import com.dratetec.mobilesdk.sensorengine.internal.CollectOnlyDataHandler
import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatTriggerSourceImpl
import javax.inject.Provider

class ServiceProvider2(val source: Supplier<*>, val index: Int): Provider<Any?> {
    override fun get(): Any? {
        return when (index) {
            0 -> source.get() as HeartbeatTriggerSourceImpl
            1 -> source.get() as SessionIdProvider
            2 -> {
                val sensorDataSources = source.get() as SensorDataSources
                val phoneWrapper = sensorDataSources.clock
                // Throws NullPointerException when clock is null, so callers never receive null
                // from index 2.
                Preconditions.checkNotNullFromProvides(phoneWrapper)
                phoneWrapper
            }
            3 -> source.get() as CollectOnlyDataHandler
            4 -> TimeProviderWrapper(source.get() as TimeProvider2)
            5 -> BroadcastContext(source.get() as Context)
            6 -> {
                val context = source.get() as Context
                val systemService = context.getSystemService("location") as LocationManager?
                if (systemService == null) {
                    // A null service is logged through LogDispatcher with the service name, and
                    // then the same exception is thrown to the caller.
                    val exception = IllegalStateException("Attempted to pull system service location and received null")
                    val details = hashMapOf("service" to "location")
                    LogDispatcher.instance.logError(
                        "SystemServices",
                        "Could not get system service",
                        details,
                        exception
                    )
                    throw exception
                }
                systemService
            }
            else -> source.get() as GzipPackedEncoder
        }
    }
}
