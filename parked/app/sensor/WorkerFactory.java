package app.sensor;

import app.common.Supplier;
import app.inject.Provider;

import com.dratetec.mobilesdk.sensorengine.internal.RecordingCoordinator;

/**
 * Builds a new RecordingCoordinator on each get(), fetching all seven dependencies at call time.
 */
public final class WorkerFactory implements Provider {
    public final Supplier<SensorSession> sensorSessionProvider;
    public final Supplier<StateSource> stateSourceProvider;
    public final Supplier<SuspendTask2> suspendTaskProvider;
    public final Supplier<RecordingPolicy> fourthProvider;
    public final Supplier<SensorStateProvider> sensorStateProvider;
    public final Supplier<UploadComponents> uploadComponentsProvider;
    public final Supplier<kotlinx.coroutines.b0_2> dispatcherProvider;

    public WorkerFactory(Supplier<SensorSession> sensorSessionProvider, Supplier<StateSource> stateSourceProvider, Supplier<SuspendTask2> suspendTaskProvider, Supplier<RecordingPolicy> fourthProvider, Supplier<SensorStateProvider> sensorStateProvider, Supplier<UploadComponents> uploadComponentsProvider, Supplier<kotlinx.coroutines.b0_2> dispatcherProvider) {
        this.sensorSessionProvider = sensorSessionProvider;
        this.stateSourceProvider = stateSourceProvider;
        this.suspendTaskProvider = suspendTaskProvider;
        this.fourthProvider = fourthProvider;
        this.sensorStateProvider = sensorStateProvider;
        this.uploadComponentsProvider = uploadComponentsProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        // Arguments are positional and must match the RecordingCoordinator constructor order.
        return new RecordingCoordinator((SensorSession)this.sensorSessionProvider.get(), (StateSource)this.stateSourceProvider.get(), (SuspendTask2)this.suspendTaskProvider.get(), (RecordingPolicy)this.fourthProvider.get(), (SensorStateProvider)this.sensorStateProvider.get(), (UploadComponents)this.uploadComponentsProvider.get(), (kotlinx.coroutines.b0_2)this.dispatcherProvider.get());
    }
}
