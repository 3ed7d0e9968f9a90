package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.RecordingSessionManager
import com.dratetec.mobilesdk.sensorengine.internal.SelfConfiguringEngine
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Two bindings share this class; the public constructor used decides kind and argument types.
 */
class ProcessorFactory private constructor(
    val kind: Int,
    val primaryProvider: Factory<*>,
    val initConfigProvider: Provider<*>,
    val publisherProvider: Provider<*>,
    val configProvider: Provider<*>,
    val sensorFlowProvider: Provider<*>,
) : Factory<Any> {
    /**
     * Kind 1 builds a SelfConfiguringEngine.
     */
    constructor(
        primaryProvider: SensorStoreFactory,
        initConfigProvider: dagger.internal.Provider<*>,
        publisherProvider: Provider<*>,
        configProvider: dagger.internal.Provider<*>,
        sensorFlowProvider: Provider<*>
    ) : this(
        1,
        primaryProvider,
        initConfigProvider,
        publisherProvider,
        configProvider,
        sensorFlowProvider
    )

    /**
     * Kind 0 fixes sensorFlowProvider to the Placeholder3 singleton.
     */
    constructor(
        primaryProvider: ServiceProvider2,
        initConfigProvider: Provider<*>,
        publisherProvider: Provider<*>,
        configProvider: Provider<*>,
    ) : this(
        0,
        primaryProvider,
        initConfigProvider,
        publisherProvider,
        configProvider,
        Placeholder3Factory.InstanceHolder.INSTANCE
    )

    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (this.kind) {
        0 -> {
            RecordingSessionManager(
                this.primaryProvider.get() as RecordingSource,
                this.initConfigProvider.get() as RecordingManager,
                this.publisherProvider.get() as DispatcherProvider2,
                this.configProvider.get() as SensorSourceProvider,
                this.sensorFlowProvider.get() as Placeholder3,
            )
        }

        else -> {
            val delegate = this.primaryProvider.get() as SensorStore
            val initConfiguration = this.initConfigProvider.get() as EngineConfiguration
            val currentConfigPublisher = this.publisherProvider.get() as CurrentConfigPublisher
            val sdkConfiguration = this.configProvider.get() as SdkConfiguration
            // The sensor flow provider is passed unresolved and read later by the engine. Note the
            // argument order differs from the resolution order above.
            SelfConfiguringEngine(
                delegate,
                currentConfigPublisher,
                initConfiguration,
                sdkConfiguration,
                this.sensorFlowProvider,
            )
        }
    }
}
