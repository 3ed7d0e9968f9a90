package app.sensor;

import app.core.UnitResult;
import app.engine.CrashManager;
import app.engine.FilterEngineManager;
import app.engine.HardBrakeDetector2;
import app.engine.ManualStateManager;
import app.engine.PermissionsManager;
import app.engine.RecordingManager;
import app.engine.SensorPlayback;
import app.engine.SensorRecorder;
import app.engine.TickFileUploadManager;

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

    public HardBrakeDetector2 getHardBrakeDetector();

    public ManualStateManager getManualStateManager();

    public PermissionsManager getPermissionsManager();

    public RecordingManager getRecordingManager();

    public SensorPlayback getSensorPlayback();

    public SensorRecorder getSensorRecorder();

    public TickFileUploadManager getTickFileUploadManager();
}
