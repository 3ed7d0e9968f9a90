package app.sensor;

import android.os.PowerManager;

/**
 * Creates an {@link IntentFilter2} from its suppliers.
 */
public final class PowerSensorFactory implements wk.c_2 {
    public final yk.a_2<PowerSensorSource> sensorProvider;
    public final yk.a_2<BuildMaster> clockProvider;
    public final yk.a_2<PowerManager> powerManagerProvider;
    public final yk.a_2<TimedFlag> storageProvider;
    public final yk.a_2<IntentSource> settingsProvider;

	/**
	 * The providers are stored in the order the IntentFilter2 constructor takes them.
	 */
	public PowerSensorFactory(ServiceProvider2 sensorSupplier, yk.a_2 clockSupplier, SensorServiceFactory powerManagerSupplier, yk.a_2 storageSupplier, Constraints settingsSupplier) {
		this.sensorProvider = sensorSupplier;
		this.clockProvider = clockSupplier;
		this.powerManagerProvider = powerManagerSupplier;
		this.storageProvider = storageSupplier;
        this.settingsProvider = settingsSupplier;
	}

	@Override
	public final Object get() {
		final PowerSensorSource powerSensorSource = this.sensorProvider.get();
		final BuildMaster buildMaster = this.clockProvider.get();
		final PowerManager powerManager = this.powerManagerProvider.get();
		final TimedFlag timedFlag = this.storageProvider.get();
        final IntentSource intentSource = this.settingsProvider.get();
		final IntentFilter2 filterEngine = new IntentFilter2(powerSensorSource, buildMaster, powerManager, timedFlag, intentSource);
		return filterEngine;
	}
}
