/*
 * Serves as one provider for several bindings: get switches on the fixed id and turns the source
 * provider's object into that binding's value. Each call asks source for a fresh object and casts
 * it, so a source of the wrong type fails with ClassCastException, and nothing is cached here. Ids
 * outside 0 to 8, negative ones included, fall to the last branch.
 */
package app.sensor

import android.content.Context
import android.net.wifi.WifiManager
import android.os.PowerManager
import javax.inject.Provider as Supplier
import com.dratetec.mobilesdk.sensorengine.internal.SensorEventFlowProvider
import com.dratetec.mobilesdk.sensorengine.internal.StateDataInserterImpl
import javax.inject.Provider
import androidx.work.WorkManager

class SensorServiceFactory(private val source: Supplier<*>, private val id: Int) : Provider<Any?> {

    override fun get(): Any? = when (id) {
        0 -> SensorEventFlowProvider(this.source.get() as SensorEventRecorder)

        1 -> {
            val sessionStore = (this.source.get() as SensorDataSources).sessionStore
            // checkNotNullFromProvides throws if the value is null, so ids 1 and 2 never return
            // null.
            dagger.internal.Preconditions.checkNotNullFromProvides(sessionStore)
            sessionStore
        }

        2 -> {
            val uploadConfiguration = (this.source.get() as InternalEngineConfiguration).sensorEngineUploadConfiguration
            dagger.internal.Preconditions.checkNotNullFromProvides(uploadConfiguration)
            uploadConfiguration
        }

        3 -> (source.get() as StateDataInserterImpl)

        4 -> (source.get() as DispatcherProvider)

        5 -> WifiConnectionChecker(this.source.get() as WifiManager)

        6 -> SensorCheckHolder(this.source.get() as SensorChecker)

        7 -> TickPurgeScheduler(this.source.get() as WorkManager)

        // A null power service is logged at info level, with the exception attached, before that
        // exception is thrown.
        8 ->
            (this.source.get() as Context).getSystemService("power") as PowerManager?
                ?: throw IllegalStateException("Attempted to pull system service power and received null").also {
                    LogDispatcher.instance.logInfo(
                        "SystemServices",
                        "Could not get system service",
                        hashMapOf("service" to "power"),
                        it,
                    )
                }

        else -> (source.get() as WifiStateReader)
    }
}
