package com.talvario.sdk.bluetooth;

/**
 * One device seen by a scan, with its advertisement, signal strength and the scan that saw it.
 */
public interface CmtScanResult {

    CmtBluetoothDevice getDevice();

    CmtScanRecord getScanRecord();

    int getRssi();

    BtScanVersion getBtScanVersion();
}
