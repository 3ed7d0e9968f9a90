package com.talvario.sdk.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * A GATT connection to a CmtBluetoothDevice; results arrive on its CmtBluetoothGattCallback.
 */
public interface CmtBluetoothGatt {

    void close();

    boolean connect();

    void disconnect();

    CmtBluetoothDevice getDevice();

    boolean discoverServices();

    boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable);

    boolean readCharacteristic(BluetoothGattCharacteristic characteristic);

    boolean requestConnectionPriority(int connectionPriority) throws Exception;

    boolean writeCharacteristic(BluetoothGattCharacteristic characteristic);

    BluetoothGattService getService(UUID uuid);
}
