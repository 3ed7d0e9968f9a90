package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.ForegroundServiceController;

import app.common.Supplier;
import app.config.SdkConfiguration;
import app.inject.DelegateProvider;
import app.inject.InstanceProvider;
import app.inject.Provider;

/**
 * Builds a new ForegroundServiceController on each get(), resolving all six providers.
 */
public final class ForegroundServiceControllerProvider implements Provider {
    public final Provider context;
    public final Supplier dataProvider;
    public final Supplier filteredFlowSourceProvider;
    public final DelegateProvider recordingControlProvider;
    public final Supplier sensorListenerProvider;
    public final Supplier suspendCallbackProvider;

    public ForegroundServiceControllerProvider(InstanceProvider context, Supplier dataProvider, Supplier filteredFlowSourceProvider, DelegateProvider recordingControlProvider, Supplier sensorListenerProvider, SuspendCallbackFactory suspendCallbackProvider) {
        this.context = context;
        this.dataProvider = dataProvider;
        this.filteredFlowSourceProvider = filteredFlowSourceProvider;
        this.recordingControlProvider = recordingControlProvider;
        this.sensorListenerProvider = sensorListenerProvider;
        this.suspendCallbackProvider = suspendCallbackProvider;
    }

    @Override
    public Object get() {
        // The casts fix the type each provider must yield; the argument order must match the
        // constructor.
        return new ForegroundServiceController((SdkConfiguration) this.context.get(), (SessionDataSource) this.dataProvider.get(), (FilteredFlowSource) this.filteredFlowSourceProvider.get(), (RecordingControl) this.recordingControlProvider.get(), (SensorListener) this.sensorListenerProvider.get(), (SuspendCallback) this.suspendCallbackProvider.get());
    }
}
