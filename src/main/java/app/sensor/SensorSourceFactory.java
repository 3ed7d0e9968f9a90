/*
 * Builds a new DeviceContextCollector on each get call from eleven injected suppliers. They are
 * read in field order and passed to the collector constructor in that same order. Ten suppliers
 * are javax.inject.Provider fields, while the LocationManager comes from a ServiceProvider2 and is
 * cast explicitly. Several field names do not describe what they carry: configProvider supplies a
 * GpsStateProvider, settingsProvider a BuildMaster, sensorStatusProvider a BatteryInfo and
 * filterEngineProvider a ConnectionChecker.
 */
package app.sensor;

import android.location.LocationManager;

public final class SensorSourceFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<TimeProvider2> timeProvider;
    public final javax.inject.Provider<PermissionChecker> permissionCheckerProvider;
    /**
     * The only supplier that is not a javax.inject.Provider; its result must be a LocationManager
     * for the cast in get to succeed.
     */
    public final ServiceProvider2 locationManagerProvider;
    public final javax.inject.Provider<GpsStateProvider> configProvider;
    public final javax.inject.Provider<BuildMaster> settingsProvider;
    public final javax.inject.Provider<AvailabilityCheck2> availabilityCheckProvider;
    public final javax.inject.Provider<OnPhoneFeaturesSource> onPhoneFeaturesProvider;
    public final javax.inject.Provider<AdditionalInfoSource> additionalInfoProvider;
    public final javax.inject.Provider<NamedPair> namedPairProvider;
    public final javax.inject.Provider<BatteryInfo> sensorStatusProvider;
    public final javax.inject.Provider<ConnectionChecker> filterEngineProvider;

	/**
	 * Three suppliers arrive as concrete provider types and the rest as javax.inject.Provider, but all are stored
	 * in the order the collector constructor takes them.
	 */
	public SensorSourceFactory(javax.inject.Provider timeSupplier, javax.inject.Provider permissionCheckerSupplier, ServiceProvider2 locationManagerSupplier, javax.inject.Provider configSupplier, javax.inject.Provider settingsSupplier, javax.inject.Provider availabilityCheckSupplier, javax.inject.Provider onPhoneFeaturesSupplier, javax.inject.Provider additionalInfoSupplier, javax.inject.Provider namedPairSupplier, javax.inject.Provider sensorStatusSupplier, javax.inject.Provider filterEngineSupplier) {
		// Raw providers are stored into typed fields unchecked, so a supplier of the wrong type
		// surfaces as a ClassCastException in get, not here.
		this.timeProvider = timeSupplier;
		this.permissionCheckerProvider = permissionCheckerSupplier;
        this.locationManagerProvider = locationManagerSupplier;
        this.configProvider = configSupplier;
        this.settingsProvider = settingsSupplier;
        this.availabilityCheckProvider = availabilityCheckSupplier;
        this.onPhoneFeaturesProvider = onPhoneFeaturesSupplier;
        this.additionalInfoProvider = additionalInfoSupplier;
        this.namedPairProvider = namedPairSupplier;
        this.sensorStatusProvider = sensorStatusSupplier;
        this.filterEngineProvider = filterEngineSupplier;
	}

	/**
	 * Every call queries all eleven suppliers again and returns a distinct collector.
	 */
	@Override
	public final Object get() {
		final TimeProvider2 timeProvider = this.timeProvider.get();
		final PermissionChecker permissionChecker = this.permissionCheckerProvider.get();
        // Throws ClassCastException if this supplier yields anything other than a LocationManager.
        final LocationManager locationManager = (LocationManager) this.locationManagerProvider.get();
        final GpsStateProvider configProvider = this.configProvider.get();
        final BuildMaster settings = this.settingsProvider.get();
		final AvailabilityCheck2 availabilityCheck = this.availabilityCheckProvider.get();
		final OnPhoneFeaturesSource onPhoneFeaturesSource = this.onPhoneFeaturesProvider.get();
        final AdditionalInfoSource additionalInfoSource = this.additionalInfoProvider.get();
        final NamedPair namedPair = this.namedPairProvider.get();
        final BatteryInfo sensorStatus = this.sensorStatusProvider.get();
        final ConnectionChecker filterEngineProcessor = this.filterEngineProvider.get();
		// The argument order must match the DeviceContextCollector constructor, so adding or
		// removing a supplier means changing the constructor, the fields and this call together.
		final DeviceContextCollector deviceContextCollector = new DeviceContextCollector(timeProvider, permissionChecker, locationManager, configProvider, settings, availabilityCheck, onPhoneFeaturesSource, additionalInfoSource, namedPair, sensorStatus, filterEngineProcessor);
		return deviceContextCollector;
	}
}
