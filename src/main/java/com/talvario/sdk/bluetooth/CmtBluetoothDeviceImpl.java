package com.talvario.sdk.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

/**
 * A CmtBluetoothDevice on a device the phone's own stack found.
 */
@SuppressLint("MissingPermission")
public class CmtBluetoothDeviceImpl implements CmtBluetoothDevice {

    private final BluetoothDevice device;

    public CmtBluetoothDeviceImpl(BluetoothDevice device) {
        this.device = device;
    }

    @Override
    public String getAddress() {
        return device.getAddress();
    }

    @Override
    public int getType() {
        return device.getType();
    }

    /**
     * Null when the platform returns no BluetoothGatt, as its connectGatt does.
     */
    @Override
    public CmtBluetoothGatt connectGatt(Context context, boolean autoConnect, CmtBluetoothGattCallback callback) {
        CmtBluetoothGattImpl wrapper = new CmtBluetoothGattImpl(this, callback);
        BluetoothGatt gatt = device.connectGatt(context, autoConnect, wrapper.platformCallback, BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) {
            return null;
        }
        wrapper.setGatt(gatt);
        return wrapper;
    }

    @Override
    public String toString() {
        return device.getAddress();
    }
}
