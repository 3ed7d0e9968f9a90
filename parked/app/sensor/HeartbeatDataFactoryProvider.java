package app.sensor;

import android.location.LocationManager;

/**
 * Builds a new HeartbeatDataFactory on each get() from eleven suppliers, each read once per call.
 */
public final class HeartbeatDataFactoryProvider implements wk.c_2 {
  public final yk.a_2<TimeProvider2> timeProviderSupplier;
  public final yk.a_2<PermissionChecker> permissionCheckerSupplier;
  public final ServiceProvider2 locationManagerProvider;
  public final yk.a_2<ConfigProvider2> configProviderSupplier;
  public final yk.a_2<BuildMaster> buildMasterSupplier;
  public final yk.a_2<AvailabilityCheck2> availabilityCheckSupplier;
  public final yk.a_2<HeartbeatFeaturesSource> heartbeatFeaturesSupplier;
  public final yk.a_2<HeartbeatInfoProvider> heartbeatInfoSupplier;
  public final yk.a_2<NamedPair> namedPairSupplier;
  public final yk.a_2<SensorStatus> sensorStatusSupplier;
  public final yk.a_2<ConnectionChecker> connectionCheckerSupplier;

  public HeartbeatDataFactoryProvider(
    yk.a_2 timeProviderSupplier,
    yk.a_2 permissionCheckerSupplier,
    ServiceProvider2 locationManagerProvider,
    yk.a_2 configProviderSupplier,
    yk.a_2 buildMasterSupplier,
    yk.a_2 availabilityCheckSupplier,
    yk.a_2 heartbeatFeaturesSupplier,
    yk.a_2 heartbeatInfoSupplier,
    yk.a_2 namedPairSupplier,
    yk.a_2 sensorStatusSupplier,
    ConnectionCheckerProvider connectionCheckerSupplier) {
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

  /**
   * Each value is fetched as Object and cast at construction, so the argument order here must
   * match the HeartbeatDataFactory constructor; a mismatched type shows up as ClassCastException
   * only at this call.
   */
  @Override
  public final Object get() {
    Object timeProviderSupplier = this.timeProviderSupplier.get();
    Object permissionCheckerSupplier = this.permissionCheckerSupplier.get();
    // Expected to yield an android LocationManager.
    Object locationManagerProvider = this.locationManagerProvider.get();
    Object configProviderSupplier = this.configProviderSupplier.get();
    Object buildMasterSupplier = this.buildMasterSupplier.get();
    Object availabilityCheckSupplier = this.availabilityCheckSupplier.get();
    Object heartbeatFeaturesSupplier = this.heartbeatFeaturesSupplier.get();
    Object heartbeatInfoSupplier = this.heartbeatInfoSupplier.get();
    Object namedPairSupplier = this.namedPairSupplier.get();
    Object sensorStatusSupplier = this.sensorStatusSupplier.get();
    Object connectionCheckerSupplier = this.connectionCheckerSupplier.get();

    return new HeartbeatDataFactory(
      (TimeProvider2) timeProviderSupplier,
      (PermissionChecker) permissionCheckerSupplier,
      (LocationManager) locationManagerProvider,
      (ConfigProvider2) configProviderSupplier,
      (BuildMaster) buildMasterSupplier,
      (AvailabilityCheck2) availabilityCheckSupplier,
      (HeartbeatFeaturesSource) heartbeatFeaturesSupplier,
      (HeartbeatInfoProvider) heartbeatInfoSupplier,
      (NamedPair) namedPairSupplier,
      (SensorStatus) sensorStatusSupplier,
      (ConnectionChecker) connectionCheckerSupplier);
  }
}
