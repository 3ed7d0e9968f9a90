package com.talvario.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * A BLE device the Bluetooth shim reported; its GATT connection goes through the shim too.
 */
public class CmtBluetoothDeviceMock implements CmtBluetoothDevice {

    private final String address;

    public CmtBluetoothDeviceMock(String address) {
        this.address = address;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public int getType() {
        return BluetoothDevice.DEVICE_TYPE_LE;
    }

    @Override
    public CmtBluetoothGatt connectGatt(Context context, boolean autoConnect, CmtBluetoothGattCallback callback) {
        return new CmtBluetoothGattMock(context, autoConnect, callback, this);
    }

    @Override
    public String toString() {
        return address;
    }
}
