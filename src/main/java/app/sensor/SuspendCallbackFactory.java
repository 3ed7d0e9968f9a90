package app.sensor;

import android.content.Context;
import androidx.room.migration.Migration;
import androidx.room.Room;
import androidx.work.WorkManager;
import com.dratetec.mobilesdk.sensorengine.internal.BackoffDelayFunction;
import com.dratetec.mobilesdk.sensorengine.internal.BackoffTickerKt;
import com.dratetec.mobilesdk.sensorengine.internal.DataFinalizationProcessor;
import com.dratetec.mobilesdk.sensorengine.internal.RecordingStateManager;
import com.dratetec.mobilesdk.sensorengine.internal.UploaderSchedulerImpl;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase;
import java.util.concurrent.TimeUnit;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import sensorengine.EngineMode;

/**
 * Two-input provider of the engine graph; the kind selects what get() builds from the two
 * providers.
 */
public final class SuspendCallbackFactory implements dagger.internal.Factory {

    public final Provider firstProvider;

    public final Provider secondProvider;

    public final int kind;

    public SuspendCallbackFactory(Provider first, Provider second, int kind) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                // Polls until a location permission is granted, at GeofenceCollector's retry delays (1 s doubling to 1 h).
                return new LocationPermissionChecker((PermissionChecker) firstProvider.get(), (BuildMaster) secondProvider.get(), BackoffTickerKt.backoffTicker(Long.MAX_VALUE, new BackoffDelayFunction(1000L, 2.0, TimeUnit.HOURS.toMillis(1))));
            case 1:
                return new TimeoutFlowUseCase((FlowSource5) firstProvider.get(), (FilterEngineClock) secondProvider.get());
            case 2:
                return new DataFinalizationProcessor((CoroutineScope) firstProvider.get(), (TrackingStateListener) secondProvider.get());
            case 3:
                return new UploaderSchedulerImpl((WorkManager) firstProvider.get(), (CoroutineScope) secondProvider.get());
            case 4:
                return new RecordingStateManager((SensorSession) firstProvider.get(), (EngineMode) secondProvider.get());
            case 5:
                return new AudioStateCollector((TupleObserver) firstProvider.get(), (TimedFlag) secondProvider.get());
            case 6: {
                Context context = (Context) firstProvider.get();
                ModuleSource migrations = (ModuleSource) secondProvider.get();
                return Room.databaseBuilder(context, SensorEngineDatabase.class, "cmt_sensor_engine.db")
                        .addMigrations(migrations.getModules().toArray(new Migration[0]))
                        .build();
            }
            default:
                return new GzipPackedEncoder((RequestFactory) firstProvider.get(), (RequestFactory) secondProvider.get());
        }
    }
}
