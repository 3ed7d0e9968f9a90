package app.sensor;

import app.common.Supplier;
import app.config.SdkVersions;
import app.inject.InstanceProvider;
import app.inject.Provider;

/**
 * Builds a new HeartbeatAdditionalInfoProvider on every get(), resolving each of the seven
 * suppliers anew each time.
 */
public final class ServiceProvider3 implements Provider {
    public final Supplier<IdentifierSource> identifierSourceSupplier;
    public final Supplier<Countable> countableSupplier;
    public final Supplier<PackageVersionReader> packageVersionReaderSupplier;
    public final Supplier<IntProvider> intProviderSupplier;
    public final Supplier<LocationAccuracyStateProvider> locationAccuracyStateSupplier;
    public final Supplier<SdkVersions> sdkVersionsSupplier;
    public final Supplier<CurrentConfigProvider> currentConfigSupplier;

    public ServiceProvider3(Supplier<IdentifierSource> identifierSourceSupplier, Supplier<Countable> countableSupplier, Supplier<PackageVersionReader> packageVersionReaderSupplier, Supplier<IntProvider> intProviderSupplier, LocationAccuracyStateFactory locationAccuracyStateSupplier, InstanceProvider sdkVersionsSupplier, Supplier<CurrentConfigProvider> currentConfigSupplier) {
        this.identifierSourceSupplier = identifierSourceSupplier;
        this.countableSupplier = countableSupplier;
        this.packageVersionReaderSupplier = packageVersionReaderSupplier;
        this.intProviderSupplier = intProviderSupplier;
        this.locationAccuracyStateSupplier = locationAccuracyStateSupplier;
        this.sdkVersionsSupplier = sdkVersionsSupplier;
        this.currentConfigSupplier = currentConfigSupplier;
    }

    @Override
    public final Object get() {
        // Argument order must match the HeartbeatAdditionalInfoProvider constructor; the suppliers
        // are resolved left to right.
        return new HeartbeatAdditionalInfoProvider(this.identifierSourceSupplier.get(), this.countableSupplier.get(), this.packageVersionReaderSupplier.get(), this.intProviderSupplier.get(), this.locationAccuracyStateSupplier.get(), this.sdkVersionsSupplier.get(), this.currentConfigSupplier.get());
    }
}
