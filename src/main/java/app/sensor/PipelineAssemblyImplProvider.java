/*
 * Dagger factory that builds a new PipelineAssemblyImpl on each get() from five providers,
 * resolving each one at call time, so whether instances are shared is up to each provider.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.PipelineAssemblyImpl;
import com.dratetec.mobilesdk.sensorengine.internal.ProcessorConfigurator;

public final class PipelineAssemblyImplProvider implements dagger.internal.Factory {
    /**
     * The only raw Factory; its value is cast to InternalEngineConfiguration in get(), so it must
     * produce that type.
     */
    public final dagger.internal.Factory listenerProvider;
    public final javax.inject.Provider<SensorSession> eventsProvider;
    public final javax.inject.Provider<ProcessorConfigurator> engineProvider;
    public final javax.inject.Provider<DispatcherProvider2> stateProvider;
    public final javax.inject.Provider<SensorStateHub> walletProvider;

    public PipelineAssemblyImplProvider(javax.inject.Provider eventsProvider, javax.inject.Provider walletProvider, javax.inject.Provider engineProvider, javax.inject.Provider stateProvider, dagger.internal.InstanceFactory listenerProvider) {
        this.eventsProvider = eventsProvider;
        this.walletProvider = walletProvider;
        this.engineProvider = engineProvider;
        this.stateProvider = stateProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public final Object get() {
        // Arguments go in constructor order: SensorSession, SensorStateHub, ProcessorConfigurator,
        // DispatcherProvider2, then the cast configuration; a listener value of another type fails
        // here with ClassCastException.
        return new PipelineAssemblyImpl(
                this.eventsProvider.get(),
                this.walletProvider.get(),
                this.engineProvider.get(),
                this.stateProvider.get(),
                (InternalEngineConfiguration) this.listenerProvider.get()
        );
    }
}
