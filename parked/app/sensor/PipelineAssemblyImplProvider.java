package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.PipelineAssemblyImpl;
import com.dratetec.mobilesdk.sensorengine.internal.ProcessorConfigurator;

/**
 * Builds a new PipelineAssemblyImpl on every get.
 */
public final class PipelineAssemblyImplProvider implements wk.c_2 {
    public final wk.c_2 listenerProvider;
    public final yk.a_2<SensorSession> eventsProvider;
    public final yk.a_2<ProcessorConfigurator> engineProvider;
    public final yk.a_2<DispatcherProvider2> stateProvider;
    public final yk.a_2<SensorStateHub> walletProvider;

    public PipelineAssemblyImplProvider(yk.a_2 eventsProvider, yk.a_2 walletProvider, yk.a_2 engineProvider, yk.a_2 stateProvider, wk.d listenerProvider) {
        this.eventsProvider = eventsProvider;
        this.walletProvider = walletProvider;
        this.engineProvider = engineProvider;
        this.stateProvider = stateProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public final Object get() {
        // The wallet provider goes second in the argument list even though its field is declared
        // last, so the order matters.
        return new PipelineAssemblyImpl(
                this.eventsProvider.get(),
                this.walletProvider.get(),
                this.engineProvider.get(),
                this.stateProvider.get(),
                (InternalEngineConfiguration) this.listenerProvider.get()
        );
    }
}
