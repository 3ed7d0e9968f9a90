package com.talvario.sdk.bluetooth;

import android.content.Context;

/**
 * A remote Bluetooth device as the SDK sees it, whether the phone's stack found it or the shim
 * reported it.
 */
public interface CmtBluetoothDevice {

    String getAddress();

    /** One of BluetoothDevice's DEVICE_TYPE_* values. */
    int getType();

    CmtBluetoothGatt connectGatt(Context context, boolean autoConnect, CmtBluetoothGattCallback callback);
}
