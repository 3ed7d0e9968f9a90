/*
 * Creates one of two objects from the same four raw providers, chosen by the variant fixed at
 * construction. Each provider's result is cast to the type the chosen branch needs, so what a
 * provider slot must hold depends on the variant. The first slot gives a PermissionChecker or a
 * ConfigStore, and the second a LocationManager or a second ConfigStore. The third gives a
 * LocationContext or a TickFileAggregator, and the fourth a BuildMaster or a FileListProcessor.
 */
package app.sensor;

import android.location.LocationManager;

import com.dratetec.mobilesdk.sensorengine.internal.TickFileManagerImpl;

/**
 * Creates a {@link LocationAuthorizationProvider} for variant 0 and a {@link TickFileManagerImpl} otherwise.
 */
public final class SwitchingFactory implements dagger.internal.Factory {
	public final int variant;
	public final javax.inject.Provider firstProvider;
	public final javax.inject.Provider secondProvider;
	public final javax.inject.Provider thirdProvider;
	public final javax.inject.Provider fourthProvider;

	public SwitchingFactory(javax.inject.Provider firstSupplier, javax.inject.Provider secondSupplier, javax.inject.Provider thirdSupplier, javax.inject.Provider fourthSupplier, int n) {
		this.variant = n;
		this.firstProvider = firstSupplier;
		this.secondProvider = secondSupplier;
		this.thirdProvider = thirdSupplier;
		this.fourthProvider = fourthSupplier;
	}

	@Override
	public final Object get() {
		// The local names fit only the default branch; in variant 0 these same slots carry the
		// permission checker, location manager, location context and BuildMaster.
		final javax.inject.Provider uploadsStoreProvider = firstProvider;
		final javax.inject.Provider filterEngineStoreProvider = secondProvider;
		final javax.inject.Provider tickFileAggregatorProvider = thirdProvider;
        final javax.inject.Provider fileListProcessorProvider = fourthProvider;
		switch(this.variant) {
			case 0:
				// Any slot wired with another type throws ClassCastException here when the variant
				// is 0.
				final PermissionChecker permissionChecker = (PermissionChecker) uploadsStoreProvider.get();
				final LocationManager locationManager = (LocationManager) filterEngineStoreProvider.get();
				final LocationContext locationContext = (LocationContext) tickFileAggregatorProvider.get();
				final BuildMaster buildMaster = (BuildMaster) fileListProcessorProvider.get();
				final LocationAuthorizationProvider locationAuthorizationProvider = new LocationAuthorizationProvider(permissionChecker, locationManager, locationContext, buildMaster);
				return locationAuthorizationProvider;
			// Every non-zero variant, including negatives, builds the tick file manager.
			default:
				// Two separate ConfigStore values are read from the first and second slots, and
				// they keep that order in the constructor call.
				final ConfigStore configStore = (ConfigStore) uploadsStoreProvider.get();
				final ConfigStore configStore2 = (ConfigStore) filterEngineStoreProvider.get();
				final TickFileAggregator tickFileAggregator = (TickFileAggregator) tickFileAggregatorProvider.get();
				final FileListProcessor fileListProcessor = (FileListProcessor) fileListProcessorProvider.get();
				final TickFileManagerImpl tickFileManagerImpl = new TickFileManagerImpl(configStore, configStore2, tickFileAggregator, fileListProcessor);
				return tickFileManagerImpl;
		}
	}
}
