package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.BluetoothDeviceObserver;

/**
 * Reads a mapper and a clock from the dependency holder for each observer it creates.
 */
public final class SensorEngineProvider2 implements BluetoothDeviceObserverFactory {
    public final androidx.compose.ui.platform.f0_2 dependencies;

	public SensorEngineProvider2(androidx.compose.ui.platform.f0_2 dependencies) {
		this.dependencies = dependencies;
	}

	@Override
	public final BluetoothDeviceObserver create(BluetoothWrapper bluetoothDelegate, PayloadSink payloadSink) {
		final androidx.compose.ui.platform.f0_2 dependencies = this.dependencies;
		// Field a must supply a BluetoothDataMapper and field b a TimeProvider2, or the casts
		// throw.
		final BluetoothDataMapper bluetoothDataMapper = (BluetoothDataMapper) ((javax.inject.Provider) dependencies.a).get();
		final TimeProvider2 timeProvider = (TimeProvider2) ((javax.inject.Provider) dependencies.b).get();
		final BluetoothDeviceObserver bluetoothDeviceObserver = new BluetoothDeviceObserver(bluetoothDelegate, payloadSink, bluetoothDataMapper, timeProvider);
		return bluetoothDeviceObserver;
	}
}
