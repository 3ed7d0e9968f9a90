/*
 * Resolves one dependency per instance from a javax.inject Provider, with desiredType choosing how
 * the result is made. Some types cast provider.get(), some wrap the provider itself in a new
 * object that queries it later, and others build from a supplied SensorManager or Retrofit. A cast
 * fails with ClassCastException inside get() if the provider yields another type.
 */
package app.sensor

import android.hardware.SensorManager

import javax.inject.Provider as Supplier
import javax.inject.Provider

import com.dratetec.mobilesdk.sensorengine.internal.DisplayStateWrapper
import com.dratetec.mobilesdk.sensorengine.internal.AndroidTriggerSensorWrapper
import com.dratetec.mobilesdk.sensorengine.internal.DatabaseReadProcessor
import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatRepositoryImpl

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import retrofit2.Retrofit

internal class ComponentProvider(
    private val provider: Supplier<*>,
    private val desiredType: Type,
) : Provider<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (desiredType) {
        Type.MODULE_REGISTRY -> provider.get() as FilterEngineClock
        // The database element type of these casts is unchecked, so a wrong provider shows up only
        // when the new object calls it. Each get() constructs a fresh instance.
        Type.INIT_STATUS_REPOSITORY -> HeartbeatRepositoryImpl(provider as Supplier<SensorEngineDatabase>)
        Type.STATE_CHANGE_PROCESSOR -> DatabaseReadProcessor(provider as Supplier<SensorEngineDatabase>)
        Type.ANDROID_DISPLAY_WRAPPER -> provider.get() as DisplayStateWrapper
        Type.ANDROID_TRIGGER_SENSOR_WRAPPER -> AndroidTriggerSensorWrapper(provider.get() as SensorManager)
        Type.DATABASE_MIGRATIONS -> provider.get() as ModuleRegistry
        Type.UPLOAD_API -> (provider.get() as Retrofit).create(UploadApi2::class.java)
        Type.CONFIGURATER -> provider.get() as SensorAvailabilityChecker
    }

    /**
     * The default instance draws from GlFactory.Holder.INSTANCE as DATABASE_MIGRATIONS, so get()
     * returns that provider's object cast to ModuleRegistry.
     */
    constructor() : this(GlFactory.Holder.INSTANCE, Type.DATABASE_MIGRATIONS)

    enum class Type {
        ANDROID_DISPLAY_WRAPPER,
        ANDROID_TRIGGER_SENSOR_WRAPPER,
        CONFIGURATER,
        DATABASE_MIGRATIONS,
        INIT_STATUS_REPOSITORY,
        STATE_CHANGE_PROCESSOR,
        UPLOAD_API,
        MODULE_REGISTRY,
    }

}
