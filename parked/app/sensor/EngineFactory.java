package app.sensor;

import app.common.Supplier;
import app.config.SdkConfiguration;
import app.inject.Provider;
import app.inject.ProviderWrapper;

import com.dratetec.mobilesdk.sensorengine.internal.FilterEngineProcessor;
import com.dratetec.mobilesdk.sensorengine.internal.TupleFilters;

/**
 * Builds a FilterEngineProcessor from four injected dependencies and a fixed tuple filter.
 */
public final class EngineFactory implements Provider {
    public final Supplier<FilterEngineInterface2> configProvider;
    public final Supplier<TupleHandler> stateProvider;
    public final Provider dependencyProvider;
    public final Supplier<kotlinx.coroutines.b0_2> dispatcherProvider;

    public EngineFactory(ProviderWrapper configurationProvider,
                         Supplier a,
                         Supplier b,
                         Supplier c) {
        this.configProvider = a;
        this.stateProvider = b;
        this.dependencyProvider = configurationProvider;
        this.dispatcherProvider = c;
    }

    /**
     * A new processor is built on each call. The filter argument is always
     * TupleFilters.nonStateChangeFilter, not something injected.
     */
    @Override
    public final Object get() {
        FilterEngineInterface2 config = this.configProvider.get();
        TupleHandler state = this.stateProvider.get();
        DelayUntilStartConfig delayUntilStartConfigre = TupleFilters.nonStateChangeFilter;
        androidx.appcompat.widget.n.n(delayUntilStartConfigre);

        SdkConfiguration b = (SdkConfiguration) this.dependencyProvider.get();
        kotlinx.coroutines.b0_2 coroutineDispatcher = this.dispatcherProvider.get();
        return new FilterEngineProcessor(config, state, delayUntilStartConfigre, b, coroutineDispatcher);
    }
}
