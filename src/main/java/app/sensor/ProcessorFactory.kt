/*
 * Builds one of two sensor-engine components from five providers, with the kind fixed by which
 * public constructor is used. The four-provider constructor selects kind 0 and fills the fifth
 * slot with the Placeholder3Provider singleton, whose value kind 0 casts to HeartbeatReasonMapper.
 * Any other kind resolves four providers into a SelfConfiguringInternalEngine and passes the fifth
 * provider unresolved as a Provider of EngineConfig.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReasonMapper
import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatTriggerSourceImpl
import com.dratetec.mobilesdk.sensorengine.internal.SelfConfiguringInternalEngine
import dagger.internal.Factory
import javax.inject.Provider
import sensorengine.SdkConfiguration

/**
 * Private so that kind is only set by the public constructors, which keep each kind paired with
 * the provider types its branch casts to.
 */
class ProcessorFactory private constructor(
    val kind: Int,
    val primaryProvider: Provider<*>,
    val initConfigProvider: Provider<*>,
    val publisherProvider: Provider<*>,
    val configProvider: Provider<*>,
    val sensorFlowProvider: Provider<*>,
) : Factory<Any> {
    /**
     * Kind 1 builds a SelfConfiguringInternalEngine.
     */
    constructor(
        primaryProvider: EngineModeFactory,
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
        Placeholder3Provider.Instance.INSTANCE
    )

    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (this.kind) {
        // All five providers are resolved on each call, so a new trigger source is built every
        // time.
        0 -> {
            HeartbeatTriggerSourceImpl(
                this.primaryProvider.get() as BroadcastFlowSource,
                this.initConfigProvider.get() as SensorSession,
                this.publisherProvider.get() as DispatcherProvider2,
                this.configProvider.get() as SensorSourceProvider,
                this.sensorFlowProvider.get() as HeartbeatReasonMapper,
            )
        }

        else -> {
            val delegate = this.primaryProvider.get() as SensorStore
            val initConfiguration = this.initConfigProvider.get() as InternalEngineConfiguration
            val currentConfigPublisher = this.publisherProvider.get() as EventListener
            val sdkConfiguration = this.configProvider.get() as SdkConfiguration
            // Arguments go in a different order from resolution: the publisher precedes the
            // initial configuration.
            SelfConfiguringInternalEngine(
                delegate,
                currentConfigPublisher,
                initConfiguration,
                sdkConfiguration,
                this.sensorFlowProvider as Provider<EngineConfig>,
            )
        }
    }
}
