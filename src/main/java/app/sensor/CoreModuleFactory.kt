/*
 * Builds dependency-injection values on demand: get() takes one value from the wrapped supplier,
 * casts it to the type the id expects, and then returns it, wraps it or derives a system service
 * from it. Nothing is cached, so ids 1, 2, 8 and 10 build a new object on every call.
 */
package app.sensor

import android.app.KeyguardManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import dagger.internal.Preconditions
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import javax.inject.Provider as Supplier
import javax.inject.Provider
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple
import com.dratetec.mobilesdk.sensorengine.internal.processors.filterengine.LocationTupleSerializer

/**
 * Provider that resolves one of several bindings, selected by the provider id.
 */
class CoreModuleFactory(
    private val provider: Supplier<*>,
    private val providerId: Int
) : Provider<Any> {

    /**
     * If the supplied value is not the type the id expects, the cast throws ClassCastException.
     * Ids 12 and above all fall to the last branch.
     */
    override fun get(): Any {
        return when (providerId) {
            0 -> {
                val sources = provider.get() as SensorDataSources
                val uploader = sources.getUploader()
                // Throws NullPointerException if the uploader is null, so this binding never
                // yields null.
                Preconditions.checkNotNullFromProvides(uploader)
                uploader
            }
            1 -> {
                val creator = provider.get() as ClientEventFactory
                BufferedSensorSource(creator)
            }
            2 -> {
                val prefs = provider.get() as SharedPreferences
                TripTimestampPrefs(prefs)
            }
            3 -> provider.get() as ConfigTupleBuilder
            4 -> provider.get() as DailyHeartbeatScheduler
            5 -> {
                val context = provider.get() as Context
                // A missing keyguard service is logged with a service tag and then thrown as
                // IllegalStateException, so callers see the failure rather than a null.
                val systemService = context.getSystemService("keyguard") as KeyguardManager?
                if (systemService == null) {
                    val e = IllegalStateException("Attempted to pull system service keyguard and received null")
                    val map = hashMapOf("service" to "keyguard")
                    LogDispatcher.logError("SystemServicesModule", "Could not get system service", map, e)
                    throw e
                }
                systemService
            }
            6 -> {
                val context = provider.get() as Context
                LocalBroadcastManager.getInstance(context)
            }
            7 -> {
                val packageManager: PackageManager = (provider.get() as Context).getPackageManager()
                packageManager
            }
            8 -> {
                val tuple = provider.get() as LocationTupleSerializer
                // Registers the supplied serializer for LocationTuple, so the returned Gson uses
                // it for that type and default handling for every other type.
                val builder = com.google.gson.GsonBuilder()
                builder.registerTypeAdapter(LocationTuple::class.java, tuple)
                builder.create()
            }
            9 -> {
                val context = provider.get() as Context
                // Same log-then-throw handling as id 5, tagged phone.
                val systemService = context.getSystemService("phone") as TelephonyManager?
                if (systemService == null) {
                    val e = IllegalStateException("Attempted to pull system service phone and received null")
                    val map = hashMapOf("service" to "phone")
                    LogDispatcher.logError("SystemServicesModule", "Could not get system service", map, e)
                    throw e
                }
                systemService
            }
            10 -> {
                val converter = provider.get() as PlaybackSource
                IntegerEventSource(converter)
            }
            11 -> provider.get() as com.dratetec.mobilesdk.sensorengine.internal.HeartbeatCoordinatorImpl
            else -> provider.get() as com.dratetec.mobilesdk.sensorengine.internal.HeartbeatTriggerSourceImpl
        }
    }

    /**
     * Id 10 takes the ReaderProvider singleton, which case 10 casts to PlaybackSource. Every other
     * id takes the LocationTupleSerializerProvider holder, which matches case 8. For example,
     * CoreModuleFactory(8).get() returns a Gson with that serializer registered.
     */
    constructor(providerId: Int) : this(
        if (providerId == 10) {
            ReaderProvider.SingletonHolder.instance
        } else {
            LocationTupleSerializerProvider.Holder.INSTANCE
        },
        providerId
    )
}
