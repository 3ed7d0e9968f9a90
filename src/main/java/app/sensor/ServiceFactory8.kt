/*
 * A provider that serves one of fourteen bindings chosen by the fixed id. Most ids cast the single
 * supplier's value; others wrap it, for example as a Retrofit upload API, a hard-brake detector,
 * battery info, a database filter or private shared preferences. Any id above 12 or below 0 yields
 * AppInfoProviderImpl.
 */
package app.sensor

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Provider as Supplier
import com.dratetec.mobilesdk.sensorengine.internal.AppInfoProviderImpl
import com.dratetec.mobilesdk.sensorengine.internal.HardBrakeDetector2
import com.dratetec.mobilesdk.sensorengine.internal.DrivingStateControllerImpl
import com.dratetec.mobilesdk.sensorengine.internal.TablingProcessorImpl
import com.dratetec.mobilesdk.sensorengine.internal.TickFileCollectOnlyFilterImpl
import com.dratetec.mobilesdk.sensorengine.internal.WakeLockControllerImpl
import javax.inject.Provider
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

class ServiceFactory8(private val provider: Supplier<*>, private val id: Int) : Provider<Any> {
    /**
     * The no-argument form is fixed to id 2 and the EventBusFactory holder, so it always returns
     * that supplier's value as an EventBus.
     */
    constructor() : this(EventBusFactory.Holder.INSTANCE, 2)

    override fun get(): Any {
        return when (id) {
            0 -> (provider.get() as Retrofit).create(UploadApi::class.java)
            1 -> HardBrakeDetector2(provider.get() as CoroutineScope)
            2 -> provider.get() as EventBus
            3 -> StickyBatteryInfo(provider.get() as IntentSource)
            4 -> provider.get() as DeviceContextCollector
            // The supplier itself is passed here, not its value, so fetching the database is left
            // to the filter.
            5 -> TickFileCollectOnlyFilterImpl(provider as Supplier<SensorEngineDatabase>)
            6 -> provider.get() as DrivingStateControllerImpl
            7 -> provider.get() as TablingProcessorImpl
            8 -> provider.get() as WakeLockControllerImpl
            9 -> {
                val context = provider.get() as Context
                // The preferences are opened through the application context in private mode,
                // which limits reading them to this app.
                val sharedPreferences: SharedPreferences = context.applicationContext
                    .getSharedPreferences("truemotion-recording.preferences", Context.MODE_PRIVATE)
                sharedPreferences
            }
            10 -> provider.get() as LocationAuthorizationProvider
            11 -> SensorCheckerHolder2(provider.get() as SensorChecker)
            12 -> provider.get() as DeviceContextInfoCollector
            else -> AppInfoProviderImpl(provider.get() as Context)
        }
    }
}
