/*
 * Receives Android LE scan results for one scan type and turns each valid result into a
 * BtScanRecord for the tag handler. Scan failures are logged once per run of failures. For tag
 * scans, a failure may toggle Bluetooth through the bootstrapper, rate limited by a configured
 * interval. isBackoffElapsed and recordRetry let a caller space restart attempts with a slowly
 * growing delay.
 */
package com.talvario.sdk;

import android.bluetooth.le.ScanCallback;
import android.os.SystemClock;

import com.talvario.sdk.bluetooth.CmtScanCallback;
import com.talvario.sdk.bluetooth.CmtScanRecord;
import com.talvario.sdk.bluetooth.CmtScanResult;

import java.util.List;
import java.util.Locale;

class BtScan5Callback extends CmtScanCallback {
    /**
     * Shared by all instances; each construction takes the next value as its id, shown in
     * toString.
     */
    private static int instanceCounter = 0;
    private final BtScanType scanType;
    private final int id;
    private final TagHandler tagHandler;
    private final InternalConfiguration config;

    /**
     * Set by the first reported failure and cleared by a valid result or by recordRetry, so only
     * one failure is logged per run.
     */
    private boolean failureReported = false;
    private long lastRetryTimeMs = 0;
    private int retryCount = 0;
    private long lastToggleUptimeMs = 0;

    public BtScan5Callback(BtScanType scanType, TagHandler tagHandler, InternalConfiguration config) {
        this.scanType = scanType;
        this.id = instanceCounter++;
        this.tagHandler = tagHandler;
        this.config = config;
    }

    /**
     * The required gap is 60 s times 1.05 to the power retryCount: 60 s at count 0, about 97.7 s
     * at count 10. lastRetryTimeMs starts at 0, so the first check passes once the device has been
     * up more than a minute.
     */
    public boolean isBackoffElapsed() {
        long now = SystemClock.elapsedRealtime();
        return (now - lastRetryTimeMs > 60*1000*Math.pow(1.05, retryCount));
    }

    public void recordRetry() {
        failureReported = false;
        retryCount++;
        lastRetryTimeMs = SystemClock.elapsedRealtime();
    }

    public boolean isFailureReported() {
        return failureReported;
    }

    @Override
    public void onBatchScanResults(List<CmtScanResult> results) {
        super.onBatchScanResults(results);
        CLog.v("BtScan5Callback", "onBatchScanResults " + results);
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        // Already started means scanning is running, so it is not treated as a failure.
        if (errorCode == ScanCallback.SCAN_FAILED_ALREADY_STARTED) {
            // desired state. OS just says we're already scanning
            return;
        }

        if (failureReported) {
            // report just once
            return;
        }
        CLog.e("BtScan5Callback", "onScanFailed " + errorCode);
        failureReported = true;

        if (scanType != BtScanType.TAG) {
            // only restart Bluetooth for tag scans
            return;
        }
        BtScanBootstrapper btScanBootstrapper = SdkComponentImpl.getInstance().getBtScanBootstrapper();

        // An interval of zero or less disables toggling. The interval is measured with
        // uptimeMillis, which, unlike the elapsedRealtime used for the backoff, excludes deep
        // sleep.
        long toggleBluetoothOnScanFailedIntervalMs = config.getToggleBluetoothOnScanFailedIntervalMs();
        if (toggleBluetoothOnScanFailedIntervalMs > 0) {
            long now = SystemClock.uptimeMillis();
            if (now - lastToggleUptimeMs > toggleBluetoothOnScanFailedIntervalMs) {
                btScanBootstrapper.toggle("onScanFailed", 3000);
                lastToggleUptimeMs = now;
            } else {
                CLog.di("BtScan5Callback", "onScanFailed", "Too soon since Bluetooth was toggled");
            }
        } else {
            CLog.di("BtScan5Callback", "onScanFailed", "Restarting Bluetooth on scan failed not allowed");
            return;
        }
    }

    @Override
    public void onScanResult(int callbackType, CmtScanResult result) {
        super.onScanResult(callbackType, result);
        CLog.v("BtScan5Callback", "onScanResult");

        CmtScanRecord scanRecord = result.getScanRecord();
        if (scanRecord == null) {
            CLog.w("BtScan5Callback", "Scan record is null");
            return;
        }

        if (result.getDevice() == null || result.getDevice().getAddress() == null) {
            CLog.w("BtScan5Callback", "Bluetooth device or bluetooth device's address is null");
            return;
        }

        // A valid result ends the current run of failures, so the next failure is reported again.
        failureReported = false;
        BtScanRecord rec = new BtScanRecord(result.getDevice().getAddress().toLowerCase(Locale.US), scanRecord.getBytes(), result.getRssi(), result.getBtScanVersion());
        CLog.v("BtScan5Callback", "onScanResult " + rec);
        tagHandler.handleTag(rec);
    }

    @Override
    public String toString() {
        return "[" + this.scanType + "-" + id + "]";
    }
}
