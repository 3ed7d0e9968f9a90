/*
 * Builds a FilterEngineProcessor from four injected providers and the shared non-state-change
 * filter taken from TupleFilters. Every get() resolves each provider again and constructs a new
 * processor, so no instance is cached here.
 */
package app.sensor;

import javax.inject.Provider;
import sensorengine.SdkConfiguration;

import com.dratetec.mobilesdk.sensorengine.internal.FilterEngineProcessor;
import com.dratetec.mobilesdk.sensorengine.internal.TupleFilters;

public final class EngineFactory implements Provider {
    public final Provider<FilterEngineInterface2> configProvider;
    public final Provider<TupleHandler> stateProvider;
    public final Provider dependencyProvider;
    public final Provider<kotlinx.coroutines.CoroutineScope> dispatcherProvider;

    /**
     * Argument order differs from field order: the first argument becomes dependencyProvider (read
     * as SdkConfiguration), and a, b and c fill configProvider, stateProvider and
     * dispatcherProvider.
     */
    public EngineFactory(Provider configurationProvider,
                         Provider a,
                         Provider b,
                         Provider c) {
        this.configProvider = a;
        this.stateProvider = b;
        this.dependencyProvider = configurationProvider;
        this.dispatcherProvider = c;
    }

    @Override
    public final Object get() {
        FilterEngineInterface2 config = this.configProvider.get();
        TupleHandler state = this.stateProvider.get();
        DelayUntilStartConfig delayUntilStartConfigre = TupleFilters.INSTANCE.getNonStateChangeFilter();
        // Fails with a NullPointerException if TupleFilters yields null, so the processor is never
        // built with a missing filter.
        dagger.internal.Preconditions.checkNotNullFromProvides(delayUntilStartConfigre);

        // The raw provider is cast here, so it must supply an SdkConfiguration or this line throws
        // ClassCastException.
        SdkConfiguration b = (SdkConfiguration) this.dependencyProvider.get();
        kotlinx.coroutines.CoroutineScope coroutineDispatcher = this.dispatcherProvider.get();
        return new FilterEngineProcessor(config, state, delayUntilStartConfigre, b, coroutineDispatcher);
    }
}
