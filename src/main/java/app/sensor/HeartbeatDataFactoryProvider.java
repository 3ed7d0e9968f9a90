/*
 * Dagger factory that constructs a new HeartbeatDataFactory on each get() from eleven injected
 * providers. The constructor only stores them. Each get() resolves all eleven in field order and
 * passes the cast instances to the HeartbeatDataFactory constructor in that same order. Some field
 * names differ from their types: configProviderSupplier holds a GpsStateProvider and
 * sensorStatusSupplier a BatteryInfo. Match by type when editing.
 */
package app.sensor;

import android.location.LocationManager;

public final class HeartbeatDataFactoryProvider implements dagger.internal.Factory {
  public final javax.inject.Provider<TimeProvider2> timeProviderSupplier;
  public final javax.inject.Provider<PermissionChecker> permissionCheckerSupplier;
  /**
   * Left raw, so get() casts its value to android.location.LocationManager.
   */
  public final javax.inject.Provider locationManagerProvider;
  public final javax.inject.Provider<GpsStateProvider> configProviderSupplier;
  public final javax.inject.Provider<BuildMaster> buildMasterSupplier;
  public final javax.inject.Provider<AvailabilityCheck2> availabilityCheckSupplier;
  public final javax.inject.Provider<HeartbeatFeaturesSource> heartbeatFeaturesSupplier;
  public final javax.inject.Provider<HeartbeatInfoProvider> heartbeatInfoSupplier;
  public final javax.inject.Provider<NamedPair> namedPairSupplier;
  public final javax.inject.Provider<BatteryInfo> sensorStatusSupplier;
  public final javax.inject.Provider<ConnectionChecker> connectionCheckerSupplier;

  /**
   * Raw Provider parameters are assigned to generically typed fields without checks. A wrong
   * binding fails only at the casts in get().
   */
  public HeartbeatDataFactoryProvider(
    javax.inject.Provider timeProviderSupplier,
    javax.inject.Provider permissionCheckerSupplier,
    javax.inject.Provider locationManagerProvider,
    javax.inject.Provider configProviderSupplier,
    javax.inject.Provider buildMasterSupplier,
    javax.inject.Provider availabilityCheckSupplier,
    javax.inject.Provider heartbeatFeaturesSupplier,
    javax.inject.Provider heartbeatInfoSupplier,
    javax.inject.Provider namedPairSupplier,
    javax.inject.Provider sensorStatusSupplier,
    javax.inject.Provider connectionCheckerSupplier) {
    this.timeProviderSupplier = timeProviderSupplier;
    this.permissionCheckerSupplier = permissionCheckerSupplier;
    this.locationManagerProvider = locationManagerProvider;
    this.configProviderSupplier = configProviderSupplier;
    this.buildMasterSupplier = buildMasterSupplier;
    this.availabilityCheckSupplier = availabilityCheckSupplier;
    this.heartbeatFeaturesSupplier = heartbeatFeaturesSupplier;
    this.heartbeatInfoSupplier = heartbeatInfoSupplier;
    this.namedPairSupplier = namedPairSupplier;
    this.sensorStatusSupplier = sensorStatusSupplier;
    this.connectionCheckerSupplier = connectionCheckerSupplier;
  }

  @Override
  public final Object get() {
    // These locals reuse the field names but hold resolved instances, not providers. A provider
    // that throws stops construction at that point.
    Object timeProviderSupplier = this.timeProviderSupplier.get();
    Object permissionCheckerSupplier = this.permissionCheckerSupplier.get();
    Object locationManagerProvider = this.locationManagerProvider.get();
    Object configProviderSupplier = this.configProviderSupplier.get();
    Object buildMasterSupplier = this.buildMasterSupplier.get();
    Object availabilityCheckSupplier = this.availabilityCheckSupplier.get();
    Object heartbeatFeaturesSupplier = this.heartbeatFeaturesSupplier.get();
    Object heartbeatInfoSupplier = this.heartbeatInfoSupplier.get();
    Object namedPairSupplier = this.namedPairSupplier.get();
    Object sensorStatusSupplier = this.sensorStatusSupplier.get();
    Object connectionCheckerSupplier = this.connectionCheckerSupplier.get();

    // Argument order must follow the HeartbeatDataFactory constructor. Each cast throws
    // ClassCastException if its provider yields another type.
    return new HeartbeatDataFactory(
      (TimeProvider2) timeProviderSupplier,
      (PermissionChecker) permissionCheckerSupplier,
      (LocationManager) locationManagerProvider,
      (GpsStateProvider) configProviderSupplier,
      (BuildMaster) buildMasterSupplier,
      (AvailabilityCheck2) availabilityCheckSupplier,
      (HeartbeatFeaturesSource) heartbeatFeaturesSupplier,
      (HeartbeatInfoProvider) heartbeatInfoSupplier,
      (NamedPair) namedPairSupplier,
      (BatteryInfo) sensorStatusSupplier,
      (ConnectionChecker) connectionCheckerSupplier);
  }
}
