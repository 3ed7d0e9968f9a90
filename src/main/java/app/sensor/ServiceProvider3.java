/*
 * Builds a new HeartbeatAdditionalInfoProvider on each get by resolving seven providers and
 * passing their values in constructor order.
 */
package app.sensor;

import javax.inject.Provider;
import sensorengine.SdkVersions;
import dagger.internal.InstanceFactory;

public final class ServiceProvider3 implements Provider {
    public final Provider<IdentifierSource> identifierSourceSupplier;
    public final Provider<Countable> countableSupplier;
    public final Provider<PackageVersionReader> packageVersionReaderSupplier;
    public final Provider<IntProvider> intProviderSupplier;
    public final Provider<LocationAccuracyStateProvider> locationAccuracyStateSupplier;
    public final Provider<SdkVersions> sdkVersionsSupplier;
    public final Provider<CurrentConfigProvider> currentConfigSupplier;

    public ServiceProvider3(Provider<IdentifierSource> identifierSourceSupplier, Provider<Countable> countableSupplier, Provider<PackageVersionReader> packageVersionReaderSupplier, Provider<IntProvider> intProviderSupplier, Provider locationAccuracyStateSupplier, InstanceFactory sdkVersionsSupplier, Provider<CurrentConfigProvider> currentConfigSupplier) {
        this.identifierSourceSupplier = identifierSourceSupplier;
        this.countableSupplier = countableSupplier;
        this.packageVersionReaderSupplier = packageVersionReaderSupplier;
        this.intProviderSupplier = intProviderSupplier;
        this.locationAccuracyStateSupplier = locationAccuracyStateSupplier;
        // An InstanceFactory returns the same object on every get, so every info provider built
        // here shares one SdkVersions value.
        this.sdkVersionsSupplier = sdkVersionsSupplier;
        this.currentConfigSupplier = currentConfigSupplier;
    }

    @Override
    public final Object get() {
        // Each get resolves all seven providers again. Whether the other six values are shared or
        // new depends on how each of those providers is scoped.
        return new HeartbeatAdditionalInfoProvider(this.identifierSourceSupplier.get(), this.countableSupplier.get(), this.packageVersionReaderSupplier.get(), this.intProviderSupplier.get(), this.locationAccuracyStateSupplier.get(), this.sdkVersionsSupplier.get(), this.currentConfigSupplier.get());
    }
}
