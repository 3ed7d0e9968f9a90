package com.talvario.sdk.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * A CmtBluetoothGatt on the phone's own BluetoothGatt; its platform callback hands each result on
 * to the CmtBluetoothGattCallback with this wrapper.
 */
@SuppressLint("MissingPermission")
class CmtBluetoothGattImpl implements CmtBluetoothGatt {

    private final CmtBluetoothDevice device;
    private BluetoothGatt gatt;

    final BluetoothGattCallback platformCallback;

    CmtBluetoothGattImpl(CmtBluetoothDevice device, final CmtBluetoothGattCallback callback) {
        this.device = device;
        platformCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                callback.onConnectionStateChange(CmtBluetoothGattImpl.this, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                callback.onServicesDiscovered(CmtBluetoothGattImpl.this, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                callback.onCharacteristicRead(CmtBluetoothGattImpl.this, characteristic, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                callback.onCharacteristicWrite(CmtBluetoothGattImpl.this, characteristic, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
                callback.onCharacteristicChanged(CmtBluetoothGattImpl.this, characteristic);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
                callback.onReadRemoteRssi(CmtBluetoothGattImpl.this, rssi, status);
            }
        };
    }

    void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    @Override
    public void close() {
        gatt.close();
    }

    @Override
    public boolean connect() {
        return gatt.connect();
    }

    @Override
    public void disconnect() {
        gatt.disconnect();
    }

    @Override
    public CmtBluetoothDevice getDevice() {
        return device;
    }

    @Override
    public boolean discoverServices() {
        return gatt.discoverServices();
    }

    @Override
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        return gatt.setCharacteristicNotification(characteristic, enable);
    }

    @Override
    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return gatt.readCharacteristic(characteristic);
    }

    @Override
    public boolean requestConnectionPriority(int connectionPriority) {
        return gatt.requestConnectionPriority(connectionPriority);
    }

    @Override
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        return gatt.writeCharacteristic(characteristic);
    }

    @Override
    public BluetoothGattService getService(UUID uuid) {
        return gatt.getService(uuid);
    }
}
