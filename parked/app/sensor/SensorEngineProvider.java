package app.sensor;

import android.content.SharedPreferences;

import app.common.Supplier;
import app.inject.Provider;

import com.dratetec.mobilesdk.sensorengine.internal.DriveStateTracker;

/**
 * Builds a new DriveStateTracker on each get(), fetching six dependencies at call time.
 */
public final class SensorEngineProvider implements Provider {
    public final Supplier<SensorSession> sensorSessionProvider;
    public final Supplier<TimeProvider2> timeProvider;
    public final Supplier<FilterEngineClock> filterEngineClockProvider;
    public final ServiceFactory8 sharedPreferencesProvider;
    public final Supplier<StringSource> stringSourceProvider;
    public final Supplier<ConfigTupleProvider> configTupleProvider;

    public SensorEngineProvider(Supplier sessionProvider, Supplier timeProvider, Supplier filterEngineClockProvider, ServiceFactory8 sharedPreferencesProvider, Supplier stringSourceProvider, ConfigTupleProviderFactory configTupleProvider) {
        this.sensorSessionProvider = sessionProvider;
        this.timeProvider = timeProvider;
        this.filterEngineClockProvider = filterEngineClockProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.stringSourceProvider = stringSourceProvider;
        this.configTupleProvider = configTupleProvider;
    }

    @Override
    public Object get() {
        SensorSession sensorSession = this.sensorSessionProvider.get();
        TimeProvider2 timeProvider = this.timeProvider.get();
        FilterEngineClock filterEngineClock = this.filterEngineClockProvider.get();
        // The shared-preferences supplier is untyped, so this cast is where a wrong type would
        // fail.
        SharedPreferences prefs = (SharedPreferences) this.sharedPreferencesProvider.get();
        StringSource stringSource = this.stringSourceProvider.get();
        ConfigTupleProvider configTupleProvider = this.configTupleProvider.get();

        // Arguments are positional and must match the DriveStateTracker constructor order.
        return new DriveStateTracker(sensorSession, timeProvider, filterEngineClock, prefs, stringSource, configTupleProvider);
    }
}
