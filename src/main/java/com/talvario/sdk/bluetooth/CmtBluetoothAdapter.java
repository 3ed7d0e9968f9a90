package com.talvario.sdk.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone's Bluetooth adapter, handing out its devices as CmtBluetoothDevice.
 */
@SuppressLint("MissingPermission")
public class CmtBluetoothAdapter {

    /**
     * Receives the devices of a startLeScan scan with their advertisement.
     */
    public interface LeScanCallback {
        void onLeScan(CmtBluetoothDevice device, int rssi, byte[] scanRecord);
    }

    private final BluetoothAdapter adapter;
    private static final Map<LeScanCallback, BluetoothAdapter.LeScanCallback> leScanCallbacks = new HashMap<>();

    public CmtBluetoothAdapter(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isEnabled() {
        return adapter.isEnabled();
    }

    public boolean enable() {
        return adapter.enable();
    }

    public boolean disable() {
        return adapter.disable();
    }

    /** Null while Bluetooth is off, as the platform gives none then. */
    public CmtBluetoothLeScanner getBluetoothLeScanner() {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        return scanner == null ? null : new CmtBluetoothLeScanner(scanner);
    }

    public CmtBluetoothDevice getRemoteDevice(String address) {
        return new CmtBluetoothDeviceImpl(adapter.getRemoteDevice(address));
    }

    public boolean startLeScan(final LeScanCallback callback) {
        BluetoothAdapter.LeScanCallback platformCallback = (device, rssi, scanRecord) ->
                callback.onLeScan(new CmtBluetoothDeviceImpl(device), rssi, scanRecord);
        synchronized (leScanCallbacks) {
            leScanCallbacks.put(callback, platformCallback);
        }
        return adapter.startLeScan(platformCallback);
    }

    public void stopLeScan(LeScanCallback callback) {
        BluetoothAdapter.LeScanCallback platformCallback;
        synchronized (leScanCallbacks) {
            platformCallback = leScanCallbacks.remove(callback);
        }
        if (platformCallback != null) {
            adapter.stopLeScan(platformCallback);
        }
    }
}
