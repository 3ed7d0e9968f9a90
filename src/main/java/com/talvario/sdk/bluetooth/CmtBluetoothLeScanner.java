package com.talvario.sdk.bluetooth;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;

/**
 * The phone's BLE scanner, with results handed to a CmtScanCallback or to a PendingIntent.
 */
@SuppressLint("MissingPermission")
public class CmtBluetoothLeScanner {

    private final BluetoothLeScanner scanner;

    public CmtBluetoothLeScanner(BluetoothLeScanner scanner) {
        this.scanner = scanner;
    }

    public void startScan(List<ScanFilter> filters, ScanSettings settings, CmtScanCallback callback) {
        scanner.startScan(filters, settings, callback.platformCallback);
    }

    public int startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent) {
        return scanner.startScan(filters, settings, callbackIntent);
    }

    public void stopScan(CmtScanCallback callback) {
        scanner.stopScan(callback.platformCallback);
    }

    public void stopScan(PendingIntent callbackIntent) {
        scanner.stopScan(callbackIntent);
    }
}
