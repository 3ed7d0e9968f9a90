package com.talvario.sdk.bluetooth;

/**
 * The Bluetooth stack a CmtBluetoothManager is asked for: the phone's own.
 */
public enum CmtBluetoothType {
    REAL
}
