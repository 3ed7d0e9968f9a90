/*
 * Builds a new ForegroundServiceController on every get() from five injected providers, creating a
 * ProcessImportanceProvider itself rather than injecting it.
 */
package app.sensor;

import javax.inject.Provider;

public final class SensorComponentProvider implements Provider {
    public final javax.inject.Provider<BuildMaster> buildMaster;
    public final javax.inject.Provider<Countable> countable;
    public final javax.inject.Provider<ControlSignals> controlSignals;
    public final javax.inject.Provider<StartStopListener> startStopListener;
    public final javax.inject.Provider<RecordingControl> recordingControl;

    public SensorComponentProvider(javax.inject.Provider buildMaster, javax.inject.Provider countable, javax.inject.Provider controlSignals, javax.inject.Provider startStopListener, javax.inject.Provider recordingControl) {
        this.buildMaster = buildMaster;
        this.countable = countable;
        // The double cast puts a raw provider into a typed field; no type check happens until the
        // value is used.
        this.controlSignals = (javax.inject.Provider<ControlSignals>) (javax.inject.Provider) controlSignals;
        this.startStopListener = startStopListener;
        this.recordingControl = recordingControl;
    }

    @Override
    public final Object get() {
        // Arguments are positional, so their order must match the controller's constructor; each
        // provider is asked for a value on every call.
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
