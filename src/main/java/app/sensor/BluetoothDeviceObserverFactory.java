package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.BluetoothDeviceObserver;

/**
 * Builds an observer from a config and the sink it writes to.
 */
public interface BluetoothDeviceObserverFactory {
    BluetoothDeviceObserver create(BluetoothWrapper config, PayloadSink sink);
}
