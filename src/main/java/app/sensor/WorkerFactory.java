package app.sensor;

import javax.inject.Provider;

import com.dratetec.mobilesdk.sensorengine.internal.RecordingCoordinator;

/**
 * Builds a new RecordingCoordinator on each get(), fetching all seven dependencies at call time.
 */
public final class WorkerFactory implements Provider {
    public final Provider<SensorSession> sensorSessionProvider;
    public final Provider<StateSource> stateSourceProvider;
    public final Provider<SuspendTask2> suspendTaskProvider;
    public final Provider<NoLoManager> fourthProvider;
    public final Provider<SensorStateProvider> sensorStateProvider;
    public final Provider<UploadComponents> uploadComponentsProvider;
    public final Provider<kotlinx.coroutines.CoroutineScope> dispatcherProvider;

    public WorkerFactory(Provider<SensorSession> sensorSessionProvider, Provider<StateSource> stateSourceProvider, Provider<SuspendTask2> suspendTaskProvider, Provider<NoLoManager> fourthProvider, Provider<SensorStateProvider> sensorStateProvider, Provider<UploadComponents> uploadComponentsProvider, Provider<kotlinx.coroutines.CoroutineScope> dispatcherProvider) {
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
        return new RecordingCoordinator((SensorSession)this.sensorSessionProvider.get(), (StateSource)this.stateSourceProvider.get(), (SuspendTask2)this.suspendTaskProvider.get(), (NoLoManager)this.fourthProvider.get(), (SensorStateProvider)this.sensorStateProvider.get(), (UploadComponents)this.uploadComponentsProvider.get(), (kotlinx.coroutines.CoroutineScope)this.dispatcherProvider.get());
    }
}
