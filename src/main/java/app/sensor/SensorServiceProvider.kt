/*
 * One Provider class acts as five factories, chosen by factoryId, and each factory uses two
 * injected suppliers. Ids 0 to 3 build a new object from both suppliers' values. Id 4 returns one
 * supplier's value cast to IntProvider, choosing the supplier by Android API level. The public
 * constructor fixes id 4, with the given system service factory first and BnFactory's shared
 * instance second.
 */
package app.sensor

import android.content.Context
import android.os.Build
import javax.inject.Provider as Supplier
import javax.inject.Provider
import com.dratetec.mobilesdk.sensorengine.internal.ContextFileStore

class SensorServiceProvider : Provider<Any> {
    private val factoryId: Int
    private val firstProvider: Supplier<*>
    private val secondProvider: Supplier<*>

    constructor(systemServiceFactory: SystemServiceFactory) {
        this.factoryId = 4
        this.firstProvider = systemServiceFactory
        this.secondProvider = BnFactory.Holder.instance
    }

    internal constructor(i: Int, supplier: Supplier<*>, supplier2: Supplier<*>) {
        this.factoryId = i
        this.firstProvider = supplier
        this.secondProvider = supplier2
    }

    override fun get(): Any {
        // Any id outside 0 to 3 reaches the last branch. A supplied value of the wrong type, or
        // null, fails its cast.
        when (this.factoryId) {
            0 -> {
                val sensorDataSource = this.firstProvider!!.get() as SensorDataSource
                val activityTypeMapper = this.secondProvider!!.get() as ActivityTypeMapper
                return UserActivityFlowSource(sensorDataSource, activityTypeMapper) as Any
            }
            1 -> {
                val broadcastSource = this.firstProvider!!.get() as BroadcastFlowSource
                val sensorStatus = this.secondProvider!!.get() as BatteryInfo
                return CarModeFlow(broadcastSource, sensorStatus) as Any
            }
            2 -> {
                val screenState = this.firstProvider!!.get() as ScreenStateSource
                val filterEngineTimeProvider = this.secondProvider!!.get() as TimedFlag
                return ScreenStateFlowProvider(screenState, filterEngineTimeProvider) as Any
            }
            3 -> {
                val context = this.firstProvider!!.get() as Context
                val dispatcherProvider = this.secondProvider!!.get() as DispatcherProvider2
                // Each call creates a separate ContextFileStore, and every one of them uses the
                // same fixed name.
                return ContextFileStore(context, "fil", dispatcherProvider) as Any
            }
            else -> {
                // On API 28 and above the first supplier is called, which is the system service
                // factory for the public constructor. Below 28 BnFactory's shared instance is
                // called. Only the chosen supplier is invoked.
                val standbyBucketProvider = if (Build.VERSION.SDK_INT >= 28) this.firstProvider!!.get() else this.secondProvider!!.get()
                return standbyBucketProvider as IntProvider
            }
        }
    }
}
