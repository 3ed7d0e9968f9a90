/*
 * Turns one provider into a component chosen by kind, with 0 to 11 matched explicitly and every
 * other value treated like 12. Some kinds wrap the provided value in a new object, some only cast
 * and return it, kind 2 passes the database provider unresolved, and kinds 3 and 9 derive system
 * or Play services objects from a provided Context. The kind-only constructor supplies a default
 * provider, so the kind must agree with the type that provider yields.
 */
package app.sensor

import android.app.ActivityManager
import android.content.Context
import com.google.android.gms.location.LocationServices
import com.dratetec.mobilesdk.sensorengine.internal.PlaybackActivityRecognition
import com.dratetec.mobilesdk.sensorengine.internal.LogoutDataResetImpl
import com.dratetec.mobilesdk.sensorengine.internal.DatabaseReadProcessor
import com.dratetec.mobilesdk.sensorengine.internal.TablingProcessorImpl
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengine.internal.DefaultSessionProvider
import com.dratetec.mobilesdk.sensorengine.internal.LocationProvider
import com.dratetec.mobilesdk.sensorengine.internal.HandlerProvider
import com.dratetec.mobilesdk.sensorengine.internal.TriggerEventSource
import dagger.internal.Factory
import javax.inject.Provider

class ServiceFactory3(val provider: Provider<*>, val kind: Int) :
    Factory<Any> {
    /**
     * Picks the default provider for kind: 4 and 12 get their own, and every other kind uses
     * HolderFactory.
     */
    constructor(kind: Int) : this(
        when (kind) {
            4 -> TriggerEventMapperProvider.Holder.INSTANCE
            // The lambda builds a new HandlerProvider on every get(), so each kind-12 call through
            // this constructor returns a fresh instance.
            12 -> Provider { HandlerProvider() }
            else -> HolderFactory.Holder.instance
        },
        kind
    )

    /**
     * Kinds 6, 7, 10, 11 and any unmatched kind only cast the provided value, so they return
     * whatever instance the provider holds.
     */
    override fun get(): Any {
        return when (this.kind) {
            0 -> {
                PlaybackActivityRecognition(
                    this.provider.get() as ActivityRecognitionPlayback
                ) as Any
            }

            1 -> {
                DispatcherProvider(
                    this.provider.get() as HandlerSource
                ) as Any
            }

            2 -> {
                // The provider is passed as is, so no database is resolved by this call.
                TablingProcessorImpl(this.provider as Provider<SensorEngineDatabase>) as Any
            }

            3 -> {
                val context = this.provider.get() as Context
                // "activity" is the Context.ACTIVITY_SERVICE name; a null result is logged with
                // that service name and thrown as IllegalStateException instead of being returned.
                val systemService = context.getSystemService("activity") as ActivityManager?
                if (systemService == null) {
                    val e = IllegalStateException("Attempted to pull system service activity and received null")
                    LogDispatcher.instance.logError(
                        "SystemServices",
                        "Could not get system service",
                        hashMapOf("service" to "activity"),
                        e
                    )
                    throw e
                }
                systemService
            }

            4 -> {
                TriggerEventSource(
                    this.provider.get() as TriggerEventMapper
                ) as Any
            }

            5 -> {
                SnapshotSourceHolder(this.provider.get() as sensorengine.SensorEngineUploadConfiguration) as Any
            }

            6 -> {
                this.provider.get() as DefaultSessionProvider
            }

            7 -> {
                this.provider.get() as DatabaseReadProcessor
            }

            8 -> {
                GeofenceEventSource(this.provider.get() as RecordedEventMapper) as Any
            }

            9 -> {
                // Kind 9 asks Play services for a geofencing client bound to the provided context.
                LocationServices.getGeofencingClient(
                    this.provider.get() as Context
                ) as Any
            }

            10 -> {
                this.provider.get() as LogoutDataResetImpl
            }
            11 -> {
                this.provider.get() as LocationProvider
            }
            else -> {
                this.provider.get() as HandlerProvider
            }
        }
    }
}
