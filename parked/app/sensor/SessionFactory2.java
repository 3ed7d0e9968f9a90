package app.sensor;

import app.common.Supplier;
import app.config.SdkVersions;
import app.inject.Provider;

/**
 * Builds a DeviceContextInfoCollector from seven suppliers.
 */
public final class SessionFactory2 implements Provider {
    public final Supplier<IdentifierSource> identityProvider;
    public final Supplier<Countable> deviceProvider;
    public final Supplier<PackageVersionReader> sessionProvider;
    public final Supplier<IntProvider> settingsProvider;
    public final Supplier<LocationAccuracyStateProvider> batteryProvider;
    public final Supplier<SdkVersions> configProvider;
    public final Supplier<CurrentConfigProvider> clockProvider;

    /**
     * The parameter order must match the field order, because each argument is assigned to its
     * field by position.
     */
    public SessionFactory2(Supplier supplier1, Supplier supplier2, Supplier supplier3, Supplier supplier4, LocationAccuracyStateFactory supplier5, Provider provider, Supplier supplier6) {
        this.identityProvider = supplier1;
        this.deviceProvider = supplier2;
        this.sessionProvider = supplier3;
        this.settingsProvider = supplier4;
        this.batteryProvider = supplier5;
        this.configProvider = provider;
        this.clockProvider = supplier6;
    }

    /**
     * All seven suppliers are resolved again on every call, so the collector is never shared.
     */
    @Override
    public final Object get() {
        IdentifierSource identity = this.identityProvider.get();
        Countable device = this.deviceProvider.get();
        PackageVersionReader session = this.sessionProvider.get();
        IntProvider settings = this.settingsProvider.get();
        LocationAccuracyStateProvider battery = this.batteryProvider.get();
        SdkVersions config = this.configProvider.get();
        CurrentConfigProvider clock = this.clockProvider.get();
        return new DeviceContextInfoCollector(identity, device, session, settings, battery, config, clock);
    }
}
