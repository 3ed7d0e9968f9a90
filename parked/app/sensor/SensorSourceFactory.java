package app.sensor;

import android.location.LocationManager;

/**
 * Builds a new DeviceContextCollector from eleven suppliers on every get call.
 */
public final class SensorSourceFactory implements wk.c_2 {
    public final yk.a_2<TimeProvider2> timeProvider;
    public final yk.a_2<PermissionChecker> permissionCheckerProvider;
    public final ServiceProvider2 locationManagerProvider;
    public final yk.a_2<ConfigProvider2> configProvider;
    public final yk.a_2<BuildMaster> settingsProvider;
    public final yk.a_2<AvailabilityCheck2> availabilityCheckProvider;
    public final yk.a_2<OnPhoneFeaturesSource> onPhoneFeaturesProvider;
    public final yk.a_2<AdditionalInfoSource> additionalInfoProvider;
    public final yk.a_2<NamedPair> namedPairProvider;
    public final yk.a_2<SensorStatus> sensorStatusProvider;
    public final yk.a_2<FilterEngineProcessor> filterEngineProvider;

	/**
	 * Three suppliers arrive as concrete provider types and the rest as yk.a_2, but all are stored
	 * in the order the collector constructor takes them.
	 */
	public SensorSourceFactory(yk.a_2 timeSupplier, yk.a_2 permissionCheckerSupplier, ServiceProvider2 locationManagerSupplier, yk.a_2 configSupplier, yk.a_2 settingsSupplier, yk.a_2 availabilityCheckSupplier, DataSourceProvider onPhoneFeaturesSupplier, yk.a_2 additionalInfoSupplier, yk.a_2 namedPairSupplier, yk.a_2 sensorStatusSupplier, SensorServiceFactory filterEngineSupplier) {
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

	@Override
	public final Object get() {
		final TimeProvider2 timeProvider = this.timeProvider.get();
		final PermissionChecker permissionChecker = this.permissionCheckerProvider.get();
        // The location manager supplier is not generic, so its result is cast; a value of another
        // type throws ClassCastException.
        final LocationManager locationManager = (LocationManager) this.locationManagerProvider.get();
        final ConfigProvider2 configProvider = this.configProvider.get();
        final BuildMaster settings = this.settingsProvider.get();
		final AvailabilityCheck2 availabilityCheck = this.availabilityCheckProvider.get();
		final OnPhoneFeaturesSource onPhoneFeaturesSource = this.onPhoneFeaturesProvider.get();
        final AdditionalInfoSource additionalInfoSource = this.additionalInfoProvider.get();
        final NamedPair namedPair = this.namedPairProvider.get();
        final SensorStatus sensorStatus = this.sensorStatusProvider.get();
        final FilterEngineProcessor filterEngineProcessor = this.filterEngineProvider.get();
		// Argument order must match the DeviceContextCollector constructor exactly, since several
		// parameters share the same supplier shape.
		final DeviceContextCollector deviceContextCollector = new DeviceContextCollector(timeProvider, permissionChecker, locationManager, configProvider, settings, availabilityCheck, onPhoneFeaturesSource, additionalInfoSource, namedPair, sensorStatus, filterEngineProcessor);
		return deviceContextCollector;
	}
}
