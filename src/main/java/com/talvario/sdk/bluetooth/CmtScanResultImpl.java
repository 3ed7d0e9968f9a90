package com.talvario.sdk.bluetooth;

import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

/**
 * A CmtScanResult on a platform ScanResult; the scan record is null where the platform gives none.
 */
public class CmtScanResultImpl implements CmtScanResult {

    private final ScanResult result;
    private final BtScanVersion btScanVersion;

    public CmtScanResultImpl(ScanResult result, BtScanVersion btScanVersion) {
        this.result = result;
        this.btScanVersion = btScanVersion;
    }

    @Override
    public CmtBluetoothDevice getDevice() {
        return result.getDevice() == null ? null : new CmtBluetoothDeviceImpl(result.getDevice());
    }

    @Override
    public CmtScanRecord getScanRecord() {
        final ScanRecord record = result.getScanRecord();
        return record == null ? null : record::getBytes;
    }

    @Override
    public int getRssi() {
        return result.getRssi();
    }

    @Override
    public BtScanVersion getBtScanVersion() {
        return btScanVersion;
    }
}
