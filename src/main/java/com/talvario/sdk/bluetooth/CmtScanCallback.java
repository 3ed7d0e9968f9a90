package com.talvario.sdk.bluetooth;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of a CmtBluetoothLeScanner scan, in the form of ScanCallback; each does nothing
 * unless overridden. Results of the phone's scanner come as BT5 scans.
 */
public abstract class CmtScanCallback {

    final ScanCallback platformCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            CmtScanCallback.this.onScanResult(callbackType, new CmtScanResultImpl(result, BtScanVersion.BT5));
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            List<CmtScanResult> list = new ArrayList<>();
            for (ScanResult result : results) {
                list.add(new CmtScanResultImpl(result, BtScanVersion.BT5));
            }
            CmtScanCallback.this.onBatchScanResults(list);
        }

        @Override
        public void onScanFailed(int errorCode) {
            CmtScanCallback.this.onScanFailed(errorCode);
        }
    };

    public void onScanResult(int callbackType, CmtScanResult result) {
    }

    public void onBatchScanResults(List<CmtScanResult> results) {
    }

    public void onScanFailed(int errorCode) {
    }
}
