/*
 * One Provider class serves six bindings: the kind fixed at construction selects which object
 * get() builds from the values of two injected providers. Each call asks the first provider, then
 * the second, and returns a newly constructed object, so no result is cached here. The casts are
 * checked only at runtime, so the two providers must supply the types the chosen branch expects,
 * or get() throws ClassCastException.
 */
package app.sensor;

import android.content.Context;

import sensorengine.SdkVersions;
import javax.inject.Provider;

import com.dratetec.mobilesdk.sensorengine.internal.CollectorStateUpdater;

public final class MultiTypeProvider implements Provider {
    public final int kind;
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;

    /**
     * The kind is not checked here; it is only read when get() runs.
     */
    public MultiTypeProvider(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        javax.inject.Provider second = this.secondProvider;
        javax.inject.Provider first = this.firstProvider;
        // For example, kind 2 casts the first value to SensorChecker and the second to
        // InternalEngineConfiguration, then passes them to NoLoManager in that order.
        switch (i) {
            case 0:
                {
                    SensorChecker permissionStatus = (SensorChecker) first.get();
                    CurrentConfigProvider currentConfigProvider = (CurrentConfigProvider) second.get();
                    return new SensorConfigChecker(permissionStatus, currentConfigProvider);
                }
            case 1:
                {
                    Context context = (Context) first.get();
                    SdkVersions sdkVersions = (SdkVersions) second.get();
                    return new ContextSdkVersionProvider(context, sdkVersions);
                }
            case 2:
                {
                    SensorChecker permissionsChecker = (SensorChecker) first.get();
                    InternalEngineConfiguration engineConfiguration = (InternalEngineConfiguration) second.get();
                    return new NoLoManager(permissionsChecker, engineConfiguration);
                }
            case 3:
                {
                    SensorDataSource sensorDataSource = (SensorDataSource) first.get();
                    ActivityTypeMapper activityTypeMapper = (ActivityTypeMapper) second.get();
                    return new ActivityRecognitionSource2(sensorDataSource, activityTypeMapper);
                }
            case 4:
                {
                    FlowSource4 flowSource = (FlowSource4) first.get();
                    StateChanger stateChanger = (StateChanger) second.get();
                    return new ManualStateCollector(flowSource, stateChanger);
                }
            // Any kind outside 0 to 4, negative ones included, lands here and builds a
            // CollectorStateUpdater.
            default:
                {
                    kotlinx.coroutines.CoroutineScope coroutineContext = (kotlinx.coroutines.CoroutineScope) first.get();
                    CollectorRegistryApi collectorRegistry = (CollectorRegistryApi) second.get();
                    return new CollectorStateUpdater(coroutineContext, collectorRegistry);
                }
        }
    }
}
