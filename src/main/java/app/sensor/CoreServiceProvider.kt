/*
 * One Provider class acts as five factories, chosen by factoryId, and each factory draws on two
 * injected suppliers. get casts what each supplier returns to the type its branch needs and passes
 * both values to a constructor, so every call creates a new object. The public constructor fixes
 * id 4 and uses IoDispatcherProvider's shared instance as the second supplier, so it always builds
 * DelayedJobScheduler. The internal constructor lets callers pick the other ids.
 */
package app.sensor

import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import javax.inject.Provider as Supplier
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class CoreServiceProvider : Provider<Any?> {
    private val factoryId: Int
    private val firstProvider: Supplier<*>?
    private val secondProvider: Supplier<*>?

    internal constructor(i: Int, supplier: Supplier<*>?, supplier2: Supplier<*>?) {
        factoryId = i
        firstProvider = supplier
        secondProvider = supplier2
    }

    constructor(supplier: Supplier<*>?) : this(4, supplier, IoDispatcherProvider.Holder.INSTANCE)

    override fun get(): Any {
        // Any id outside 0 to 3 falls through to the last branch. A null supplier throws at its !!
        // check, and in branches 0, 2 and 3 so does a null supplied value.
        return when (factoryId) {
            0 -> {
                val dataStore = firstProvider!!.get() as DataStore?
                val coroutineScope = secondProvider!!.get() as CoroutineScope?
                DataPersister(
                    dataStore!!, coroutineScope!!
                )
            }

            1 -> {
                val filterEngineClock = firstProvider!!.get() as TimedFlag
                val listener = secondProvider!!.get() as Listener
                ActivityTypeMapper(filterEngineClock, listener)
            }

            2 -> {
                val connectivityManager = firstProvider!!.get() as ConnectivityManager?
                val telephonyManager = secondProvider!!.get() as TelephonyManager?
                NetworkTypeProvider2(connectivityManager!!, telephonyManager!!)
            }

            // The argument order is swapped at the call: the checker from the second supplier
            // comes first.
            3 -> {
                val configProvider = firstProvider!!.get() as CurrentConfigProvider?
                val sensorChecker = secondProvider!!.get() as SensorChecker?
                SensorCheckDependencies(
                    sensorChecker!!, configProvider!!
                )
            }

            else -> {
                // Unlike the branches above, these values are not checked with !!, so whatever the
                // suppliers return goes straight to the constructor.
                val exitExecutor = firstProvider!!.get() as IntCallback?
                val coroutineScope2 = secondProvider!!.get() as CoroutineScope?
                DelayedJobScheduler(
                    exitExecutor, coroutineScope2
                )
            }
        }
    }
}
