/*
 * Builds a DeviceContextInfoCollector from seven injected providers. Each get() resolves every
 * provider again and passes the values in the same order the constructor receives them.
 */
package app.sensor;

import javax.inject.Provider;
import sensorengine.SdkVersions;

public final class SessionFactory2 implements Provider {
    /**
     * Field names do not describe what the providers hold: for example, deviceProvider yields a
     * Countable and clockProvider a CurrentConfigProvider.
     */
    public final Provider<IdentifierSource> identityProvider;
    public final Provider<Countable> deviceProvider;
    public final Provider<PackageVersionReader> sessionProvider;
    public final Provider<IntProvider> settingsProvider;
    public final Provider<LocationAccuracyStateProvider> batteryProvider;
    public final Provider<SdkVersions> configProvider;
    public final Provider<CurrentConfigProvider> clockProvider;

    /**
     * The sixth argument fills configProvider (SdkVersions) and the seventh fills clockProvider,
     * so swapping them changes what the collector receives.
     */
    public SessionFactory2(Provider supplier1, Provider supplier2, Provider supplier3, Provider supplier4, Provider supplier5, Provider provider, Provider supplier6) {
        this.identityProvider = supplier1;
        this.deviceProvider = supplier2;
        this.sessionProvider = supplier3;
        this.settingsProvider = supplier4;
        this.batteryProvider = supplier5;
        this.configProvider = provider;
        this.clockProvider = supplier6;
    }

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
