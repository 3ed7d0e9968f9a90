/*
 * Serves two bindings from one provider class. The type field picks which object get builds, and
 * the same eight provider slots mean different things in each case. Type 0 builds a
 * RecordingManager2 from eight resolved values. Any other type builds a CollectOnlyDataHandler
 * from seven resolved values plus the second provider itself.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.CollectOnlyDataHandler;
import com.dratetec.mobilesdk.sensorengine.internal.RecordingManager2;

import javax.inject.Provider;

public final class SwitchingProvider implements Provider {
    public final Provider providerB;
    public final Provider providerC;
    public final Provider providerD;
    public final Provider providerE;
    public final Provider providerF;
    public final Provider providerG;
    public final Provider providerH;
    public final Provider providerI;
    /**
     * 0 selects RecordingManager2, and every other value, negative ones included, selects
     * CollectOnlyDataHandler.
     */
    public final int type;

    public SwitchingProvider(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, int i) {
        this.type = i;
        this.providerB = provider;
        this.providerC = provider2;
        this.providerD = provider3;
        this.providerE = provider4;
        this.providerF = provider5;
        this.providerG = provider6;
        this.providerH = provider7;
        this.providerI = provider8;
    }

    @Override
    public Object get() {
        int i = this.type;
        Provider provider8 = this.providerI;
        Provider provider7 = this.providerH;
        Provider provider6 = this.providerG;
        Provider provider5 = this.providerF;
        Provider provider4 = this.providerE;
        Provider provider3 = this.providerD;
        Provider provider = this.providerB;
        // For example, with type 1 the first slot must yield a StateSource, while with type 0 the
        // same slot must yield a SessionFactory4. A mismatch throws ClassCastException.
        if (i != 0) {
            StateSource stateSource = (StateSource) provider.get();
            // The second provider is handed over as is, not resolved.
            Provider provider2 = this.providerC;
            TimeProvider2 timeProvider = (TimeProvider2) provider3.get();
            DispatcherProvider2 dispatcherProvider = (DispatcherProvider2) provider4.get();
            SuspendTaskRunner suspendTaskRunner = (SuspendTaskRunner) provider5.get();
            CollectorLifecycle collectorLifecycle = (CollectorLifecycle) provider6.get();
            return new CollectOnlyDataHandler(stateSource, provider2, timeProvider, dispatcherProvider, suspendTaskRunner, collectorLifecycle, (FileBatchProcessor) provider7.get(), (TickFileRotator) provider8.get());
        }
        // All eight providers are resolved here, in slot order from providerB to providerI.
        return new RecordingManager2((SessionFactory4) provider.get(), (StateConfigurator) this.providerC.get(), (kotlinx.coroutines.CoroutineScope) provider3.get(), (NoLoManager) provider4.get(), (SensorStateProvider) provider5.get(), (SensorFlowSource2) provider6.get(), (FlowSource2) provider7.get(), (StandbyState) provider8.get());
    }
}
