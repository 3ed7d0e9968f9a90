/*
 * Dagger factory that builds one of four objects on each get() call, picked by kind, from the
 * current values of two providers.
 */
package app.sensor;

public final class DependencyProvider2 implements dagger.internal.Factory {
    public final int kind;
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;

    public DependencyProvider2(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        // Each branch casts the provider values unchecked, so the providers must be wired in that
        // kind's constructor parameter order or get throws ClassCastException; every kind above 2
        // builds a PermissionMonitor.
        switch (kind) {
            case 0: {
                return new TripConfigHolder((SensorChecker) firstProvider.get(), (CurrentConfigProvider) secondProvider.get());
            }
            case 1: {
                return new EncodingProcessor((RateScaler) firstProvider.get(), (kotlinx.coroutines.CoroutineScope) secondProvider.get());
            }
            case 2: {
                return new ClientEventFactory2((TimeProvider2) firstProvider.get(), (TimedFlag) secondProvider.get());
            }
            default: {
                return new app.sensor.PermissionMonitor((app.sensor.PermissionChecker) firstProvider.get(), (app.sensor.RequiredPermissionsManager) secondProvider.get());
            }
        }
    }
}
