package app.sensor;

import app.core.UnitResult;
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
 * Entry point to the sensor engine's managers, with two suspending start overloads.
 */
public interface SensorStore {
    /**
     * Suspending start; the result is delivered through the continuation.
     */
    public Object start(kotlin.coroutines.c_2<? super UnitResult> continuation);

    /**
     * Suspending start that takes an enabled flag.
     */
    public Object start(boolean enabled, kotlin.coroutines.c_2<? super UnitResult> continuation);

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
