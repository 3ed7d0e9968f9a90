package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.BluetoothDeviceObserver;

/**
 * Reads a mapper and a clock from its two providers for each observer it creates.
 */
public final class SensorEngineProvider2 implements BluetoothDeviceObserverFactory {
    public final javax.inject.Provider mapperProvider;
    public final javax.inject.Provider timeProvider;

	public SensorEngineProvider2(javax.inject.Provider mapperProvider, javax.inject.Provider timeProvider) {
		this.mapperProvider = mapperProvider;
		this.timeProvider = timeProvider;
	}

	@Override
	public final BluetoothDeviceObserver create(BluetoothWrapper bluetoothDelegate, PayloadSink payloadSink) {
		// The first provider must supply a BluetoothDataMapper and the second a TimeProvider2, or
		// the casts throw.
		final BluetoothDataMapper bluetoothDataMapper = (BluetoothDataMapper) this.mapperProvider.get();
		final TimeProvider2 timeProvider = (TimeProvider2) this.timeProvider.get();
		final BluetoothDeviceObserver bluetoothDeviceObserver = new BluetoothDeviceObserver(bluetoothDelegate, payloadSink, bluetoothDataMapper, timeProvider);
		return bluetoothDeviceObserver;
	}
}
