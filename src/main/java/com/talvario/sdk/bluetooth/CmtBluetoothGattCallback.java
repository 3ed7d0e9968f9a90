package com.talvario.sdk.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * The results of a CmtBluetoothGatt, in the form of BluetoothGattCallback; each does nothing
 * unless overridden.
 */
public abstract class CmtBluetoothGattCallback {

    public void onConnectionStateChange(CmtBluetoothGatt gatt, int status, int newState) {
    }

    public void onServicesDiscovered(CmtBluetoothGatt gatt, int status) {
    }

    public void onCharacteristicRead(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void onCharacteristicWrite(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void onCharacteristicChanged(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    public void onReadRemoteRssi(CmtBluetoothGatt gatt, int rssi, int status) {
    }
}
