/*
 * Builds a new IntentFilter2 on each get call from five injected providers. They supply a
 * broadcast flow source, a BuildMaster, the PowerManager, a TimedFlag and an IntentSource. The
 * providers are read in that order and passed to the constructor in the same order. Any change to
 * that constructor's parameters needs the matching change here.
 */
package app.sensor;

import android.os.PowerManager;

/**
 * Creates an {@link IntentFilter2} from its suppliers.
 */
public final class PowerSensorFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<BroadcastFlowSource> sensorProvider;
    public final javax.inject.Provider<BuildMaster> clockProvider;
    public final javax.inject.Provider<PowerManager> powerManagerProvider;
    public final javax.inject.Provider<TimedFlag> storageProvider;
    public final javax.inject.Provider<IntentSource> settingsProvider;

	/**
	 * The raw provider parameters go into typed fields unchecked, so a provider of the wrong type
	 * fails only at get, with ClassCastException.
	 */
	public PowerSensorFactory(javax.inject.Provider sensorSupplier, javax.inject.Provider clockSupplier, javax.inject.Provider powerManagerSupplier, javax.inject.Provider storageSupplier, javax.inject.Provider settingsSupplier) {
		this.sensorProvider = sensorSupplier;
		this.clockProvider = clockSupplier;
		this.powerManagerProvider = powerManagerSupplier;
		this.storageProvider = storageSupplier;
        this.settingsProvider = settingsSupplier;
	}

	/**
	 * Each call queries every provider again; whether the results are shared instances depends on
	 * the providers' own scoping.
	 */
	@Override
	public final Object get() {
		final BroadcastFlowSource powerSensorSource = this.sensorProvider.get();
		final BuildMaster buildMaster = this.clockProvider.get();
		final PowerManager powerManager = this.powerManagerProvider.get();
		final TimedFlag timedFlag = this.storageProvider.get();
        final IntentSource intentSource = this.settingsProvider.get();
		final IntentFilter2 filterEngine = new IntentFilter2(powerSensorSource, buildMaster, powerManager, timedFlag, intentSource);
		return filterEngine;
	}
}
