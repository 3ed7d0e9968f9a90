package com.talvario.sdk.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Hands out the SDK's Bluetooth wrappers, and the addresses the shim connection uses.
 */
public final class CmtBluetoothProvider {

    /** The address this side gives itself in messages to the Bluetooth shim. */
    public static final String LOCAL_MAC_ADDRESS = "00:00:00:00:00:00";

    private static final int BLUETOOTH_PORT = 8765;

    private CmtBluetoothProvider() {
    }

    public static int getBluetoothPort() {
        return BLUETOOTH_PORT;
    }

    /** Before Android 12 no runtime permission is needed to connect. */
    public static boolean hasBluetoothConnectPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    /** Before Android 12 no runtime permission is needed to scan. */
    public static boolean hasBluetoothScanPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
    }

    /** Null on a phone without Bluetooth. */
    public static CmtBluetoothManager getCmtBluetoothManager(Context context, CmtBluetoothType type) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : new CmtBluetoothManager(manager);
    }
}
