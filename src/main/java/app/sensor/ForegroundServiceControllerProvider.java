/*
 * Builds a new ForegroundServiceController on each get from six injected providers, resolving
 * every one at that moment.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.ForegroundServiceController;

import javax.inject.Provider;
import sensorengine.SdkConfiguration;
import dagger.internal.DelegateFactory;
import dagger.internal.InstanceFactory;

public final class ForegroundServiceControllerProvider implements Provider {
    public final Provider context;
    public final Provider dataProvider;
    public final Provider filteredFlowSourceProvider;
    public final DelegateFactory recordingControlProvider;
    public final Provider sensorListenerProvider;
    public final Provider suspendCallbackProvider;

    public ForegroundServiceControllerProvider(InstanceFactory context, Provider dataProvider, Provider filteredFlowSourceProvider, DelegateFactory recordingControlProvider, Provider sensorListenerProvider, Provider suspendCallbackProvider) {
        this.context = context;
        this.dataProvider = dataProvider;
        this.filteredFlowSourceProvider = filteredFlowSourceProvider;
        this.recordingControlProvider = recordingControlProvider;
        this.sensorListenerProvider = sensorListenerProvider;
        this.suspendCallbackProvider = suspendCallbackProvider;
    }

    @Override
    public Object get() {
        // Field names differ from what is supplied: context yields an SdkConfiguration,
        // dataProvider a SensorSession, filteredFlowSourceProvider a WakeupGeofencePlanner and
        // sensorListenerProvider a WakeupManager. A provider that returns another type throws
        // ClassCastException. A Dagger DelegateFactory throws if its delegate was not set before
        // get.
        return new ForegroundServiceController((SdkConfiguration) this.context.get(), (SensorSession) this.dataProvider.get(), (WakeupGeofencePlanner) this.filteredFlowSourceProvider.get(), (RecordingControl) this.recordingControlProvider.get(), (WakeupManager) this.sensorListenerProvider.get(), (SuspendCallback) this.suspendCallbackProvider.get());
    }
}
