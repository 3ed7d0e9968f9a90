package com.talvario.sdk.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's BluetoothManager, handing out its adapter and devices as Cmt* wrappers.
 */
@SuppressLint("MissingPermission")
public class CmtBluetoothManager {

    private final BluetoothManager manager;

    public CmtBluetoothManager(BluetoothManager manager) {
        this.manager = manager;
    }

    /** Null on a phone without Bluetooth. */
    public CmtBluetoothAdapter getAdapter() {
        return manager.getAdapter() == null ? null : new CmtBluetoothAdapter(manager.getAdapter());
    }

    public List<CmtBluetoothDevice> getConnectedDevices(int profile) {
        List<CmtBluetoothDevice> devices = new ArrayList<>();
        for (BluetoothDevice device : manager.getConnectedDevices(profile)) {
            devices.add(new CmtBluetoothDeviceImpl(device));
        }
        return devices;
    }

    public int getConnectionState(CmtBluetoothDevice device, int profile) {
        return manager.getConnectionState(manager.getAdapter().getRemoteDevice(device.getAddress()), profile);
    }
}
