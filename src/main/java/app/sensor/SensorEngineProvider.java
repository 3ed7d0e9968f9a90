package app.sensor;

import android.content.SharedPreferences;

import javax.inject.Provider;

import com.dratetec.mobilesdk.sensorengine.internal.DriveStateTracker;

/**
 * Builds a new DriveStateTracker on each get(), fetching six dependencies at call time.
 */
public final class SensorEngineProvider implements Provider {
    public final Provider<SensorSession> sensorSessionProvider;
    public final Provider<TimeProvider2> timeProvider;
    public final Provider<FilterEngineClock> filterEngineClockProvider;
    public final javax.inject.Provider sharedPreferencesProvider;
    public final Provider<StringSource> stringSourceProvider;
    public final Provider<ConfigTupleProvider> configTupleProvider;

    public SensorEngineProvider(Provider sessionProvider, Provider timeProvider, Provider filterEngineClockProvider, javax.inject.Provider sharedPreferencesProvider, Provider stringSourceProvider, Provider configTupleProvider) {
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
