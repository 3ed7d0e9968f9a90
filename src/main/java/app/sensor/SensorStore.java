package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import sensorengine.CrashManager;
import sensorengine.FilterEngineManager;
import sensorengine.HardBrakeDetector;
import sensorengine.ManualStateManager;
import sensorengine.PermissionsManager;
import sensorengine.RecordingManager;
import sensorengine.SensorPlayback;
import sensorengine.SensorRecorder;
import sensorengine.TickFileUploadManager;

/**
 * Entry point to the sensor engine's managers, with its suspending run and enable calls.
 */
public interface SensorStore {
    /**
     * Suspending run; the result is delivered through the continuation.
     */
    public Object run(Continuation<? super Unit> continuation);

    /**
     * Suspending switch that takes an enabled flag.
     */
    public Object enableSensorEngine(boolean enabled, Continuation<? super Unit> continuation);

    public CrashManager getCrashManager();

    public FilterEngineManager getFilterEngineManager();

    public HardBrakeDetector getHardBrakeDetector();

    public ManualStateManager getManualStateManager();

    public PermissionsManager getPermissionsManager();

    public RecordingManager getRecordingManager();

    public SensorPlayback getSensorPlayback();

    public SensorRecorder getSensorRecorder();

    public TickFileUploadManager getTickFileUploadManager();
}
