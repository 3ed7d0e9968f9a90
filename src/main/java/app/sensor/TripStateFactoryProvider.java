package app.sensor;

import javax.inject.Provider;

import com.dratetec.mobilesdk.sensorengine.internal.UbiRequestingStateFactory;
import com.dratetec.mobilesdk.sensorengine.internal.WarmupStateFactory;

/**
 * Builds a new TripStateFactory on each get(), mixing supplied dependencies with freshly created
 * helpers.
 */
public final class TripStateFactoryProvider implements Provider {
    public final Provider<SensorGate> sensorGate;
    public final Provider<SensorConfigChecker> sensorConfigChecker;
    public final Provider<SensorCheckerHolder> sensorCheckerHolder;
    public final Provider<SensorCheckerHolder2> sensorCheckerHolder2;
    public final Provider<SensorCheckDependencies> sensorCheckDependencies;
    public final Provider<SensorCheckHolder> sensorCheckHolder;
    public final Provider<TripConfigHolder> tripConfigHolder;
    public final Provider<SensorStateHolder2> sensorStateHolder2;
    public final Provider<SensorAvailabilityHolder> sensorAvailabilityHolder;
    public final Provider<UbiMovingConfigHolder> tripTypeProvider;
    public final Provider<UbiRequestingStateFactory> ubiRequestingStateFactory;
    public final Provider<WarmupStateFactory> warmupStateFactory;

    /**
     * The concrete provider types are stored as Suppliers; each field's declared element type is
     * only checked by the casts in get().
     */
    public TripStateFactoryProvider(final javax.inject.Provider sensorGate, final MultiTypeProvider sensorConfigChecker, final Provider sensorCheckerHolder, final javax.inject.Provider sensorCheckerHolder2, final javax.inject.Provider sensorCheckDependencies, final javax.inject.Provider sensorCheckHolder, final DependencyProvider2 tripConfigHolder, final Provider sensorStateHolder2, final javax.inject.Provider sensorAvailabilityHolder, final Provider tripTypeProvider, final ProviderFactory ubiRequestingStateFactory, final javax.inject.Provider warmupStateFactory) {
        this.sensorGate = sensorGate;
        this.sensorConfigChecker = sensorConfigChecker;
        this.sensorCheckerHolder = sensorCheckerHolder;
        this.sensorCheckerHolder2 = sensorCheckerHolder2;
        this.sensorCheckDependencies = sensorCheckDependencies;
        this.sensorCheckHolder = sensorCheckHolder;
        this.tripConfigHolder = tripConfigHolder;
        this.sensorStateHolder2 = sensorStateHolder2;
        this.sensorAvailabilityHolder = sensorAvailabilityHolder;
        this.tripTypeProvider = tripTypeProvider;
        this.ubiRequestingStateFactory = ubiRequestingStateFactory;
        this.warmupStateFactory = warmupStateFactory;
    }

    @Override
    public Object get() {
        var gate = (SensorGate)this.sensorGate.get();
        var configChecker = (SensorConfigChecker)this.sensorConfigChecker.get();
        var checkerHolder = (SensorCheckerHolder)this.sensorCheckerHolder.get();
        var checkerHolder2 = (SensorCheckerHolder2)this.sensorCheckerHolder2.get();
        var checkDependencies = (SensorCheckDependencies)this.sensorCheckDependencies.get();
        // FlowUtils is not injected; each factory gets its own new instance.
        var flowUtils = new FlowUtils();
        var checkHolder = (SensorCheckHolder)this.sensorCheckHolder.get();
        var tripConfig = (TripConfigHolder)this.tripConfigHolder.get();
        var stateHolder = (SensorStateHolder2)this.sensorStateHolder2.get();
        var availabilityHolder = (SensorAvailabilityHolder)this.sensorAvailabilityHolder.get();
        var tripType = (UbiMovingConfigHolder)this.tripTypeProvider.get();
        var ubiRequestingState = (UbiRequestingStateFactory)this.ubiRequestingStateFactory.get();
        var warmupState = (WarmupStateFactory)this.warmupStateFactory.get();
        // PrefsLock is one shared object, so every TripStateFactory gets the same lock.
        var prefsLock = PrefsLock.INSTANCE;
        // Argument order must match the TripStateFactory constructor, with the two locally built
        // helpers in sixth and last position.
        return new TripStateFactory(gate, configChecker, checkerHolder, checkerHolder2, checkDependencies, flowUtils, checkHolder, tripConfig, stateHolder, availabilityHolder, tripType, ubiRequestingState, warmupState, prefsLock);
    }
}
