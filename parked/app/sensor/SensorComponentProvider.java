package app.sensor;

import javax.inject.Provider;

/**
 * Builds a new ForegroundServiceController on each get(), together with a new
 * ProcessImportanceProvider.
 */
public final class SensorComponentProvider implements Provider {
    public final app.common.Supplier<BuildMaster> buildMaster;
    public final app.common.Supplier<Countable> countable;
    public final app.common.Supplier<ControlSignals> controlSignals;
    public final app.common.Supplier<StartStopListener> startStopListener;
    public final app.common.Supplier<RecordingControl> recordingControl;

    public SensorComponentProvider(app.common.Supplier buildMaster, app.common.Supplier countable, ControlSignalsFactory controlSignals, StartStopListenerFactory startStopListener, app.common.Supplier recordingControl) {
        this.buildMaster = buildMaster;
        this.countable = countable;
        // Double cast from the factory type; it will only work if the factory really supplies
        // ControlSignals.
        this.controlSignals = (app.common.Supplier<ControlSignals>) (app.common.Supplier) controlSignals;
        this.startStopListener = startStopListener;
        this.recordingControl = recordingControl;
    }

    @Override
    public final Object get() {
        // Argument order must match the controller's constructor.
        return new ForegroundServiceController(
            this.buildMaster.get(),
            new ProcessImportanceProvider(),
            this.countable.get(),
            this.controlSignals.get(),
            this.startStopListener.get(),
            this.recordingControl.get()
        );
    }
}
