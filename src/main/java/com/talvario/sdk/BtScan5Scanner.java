/*
 * Base for LE scanners of one scan type: subclasses supply filters, and register and unregister
 * start and stop scans with low-power settings on the main thread. Outcomes are reported through a
 * BtScanSetupCallback. On API 26 and above, a PendingIntent-based scan (BT8) is registered in
 * addition to the callback scan (BT5), or instead of it when BT8-only is configured. Unregister
 * stops both kinds. Scanner work is serialized by synchronizing on the scanner object.
 */
package com.talvario.sdk;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.bluetooth.CmtBluetoothLeScanner;
import com.talvario.sdk.bluetooth.CmtScanCallback;
import com.talvario.sdk.util.TagUtils;

import java.util.List;

abstract class BtScan5Scanner {

    final CoreEnv env;
    final BtScanType scanType;
    private final ScanSettings scanSettings;
    private final CmtScanCallback scanCallback;
    /**
     * Read once at construction; subclasses choose their filters from it.
     */
    final boolean serviceBeaconEnabled;

    public BtScan5Scanner(CoreEnv env, BtScanType scanType, CmtScanCallback scanCallback) {
        this.env = env;
        this.scanType = scanType;
        serviceBeaconEnabled = TagUtils.isServiceBeaconEnabled(env.getContext());

        // low power scanning
        scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                .build();
        this.scanCallback = scanCallback;
        CLog.v("BtScan5Scanner", "init " + scanType);
    }

    public abstract List<ScanFilter> buildScanFilters();

    /**
     * Preconditions are checked on the calling thread, and their failures are reported
     * synchronously. The scan start itself is posted, so its result arrives later on the main
     * thread. An empty filter list reports success without starting any scan.
     */
    public void register(final int id, final BtScanSetupCallback callback) {
        if (!TagUtils.hasTagBluetoothPermissions(env.getContext())) {
            callback.onFailure(new Exception("Cannot register: missing permission"));
            return;
        }
        final CmtBluetoothLeScanner scanner = getScanner(env.getContext(), true);
        if (scanner == null) {
            callback.onFailure(new Exception("Cannot register: no scanner"));
            return;
        }
        final List<ScanFilter> filters = buildScanFilters();
        if (filters.isEmpty()) {
            // nothing to scan for
            callback.onSuccess();
            return;
        }

        final BtScan5Scanner lock = this;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                int apiVersion = Build.VERSION.SDK_INT;
                // True only on API 26 and above with BT8-only enabled, leaving just the
                // PendingIntent scan. Below API 26 only the callback scan runs.
                boolean disableBt5 = apiVersion >= 26 && env.getInternalConfiguration().isBt8ScanOnlyEnabled();
                synchronized (lock) {
                    try {
                        if (apiVersion >= 26) {
                            // The PendingIntent is built from the scan type; unregister builds it
                            // the same way to stop the matching scan.
                            scanner.startScan(filters, scanSettings, BtScanPendingIntentKt.getBtScanPendingIntent(env.getContext(), scanType));
                            CLog.v("BtScan5Scanner", id + " registered BT8");
                        }
                        if (!disableBt5) {
                            scanner.startScan(filters, scanSettings, scanCallback);
                            CLog.v("BtScan5Scanner", id + " registered BT5 " + callback);
                        }
                        callback.onSuccess();
                    } catch (IllegalStateException e) {
                        // e.g. Bluetooth not turned on
                        CLog.w("BtScan5Scanner", id + " Bluetooth is not turned on");
                        callback.onFailure(e);
                    } catch (Exception e) {
                        callback.onFailure(e);
                    }
                }
            }
        });
    }

    /**
     * The scanner is fetched without requiring the adapter to be enabled, so stopping can still be
     * attempted while Bluetooth is off. Both scans are stopped regardless of the BT8-only setting.
     */
    public void unregister(final int id, final BtScanSetupCallback callback) {
        if (!TagUtils.hasTagBluetoothPermissions(env.getContext())) {
            callback.onFailure(new Exception("Cannot unregister: missing permission"));
            return;
        }
        final CmtBluetoothLeScanner scanner = getScanner(env.getContext(), false);
        if (scanner == null) {
            callback.onFailure(new Exception("Cannot unregister: no scanner"));
            return;
        }

        final BtScan5Scanner lock = this;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        if (Build.VERSION.SDK_INT >= 26) {
                            scanner.stopScan(BtScanPendingIntentKt.getBtScanPendingIntent(env.getContext(), scanType));
                            CLog.v("BtScan5Scanner", id + " unregistered BT8");
                        }
                        scanner.stopScan(scanCallback);
                        CLog.v("BtScan5Scanner", id + " unregistered BT5 " + scanCallback);
                        callback.onSuccess();
                    } catch (IllegalStateException e) {
                        // e.g. Bluetooth not turned on
                        CLog.w("BtScan5Scanner", id + " Bluetooth is not turned on");
                        callback.onFailure(e);
                    } catch (Exception e) {
                        CLog.e("BtScan5Scanner", id + " unregister", e);
                        callback.onFailure(e);
                    }
                }
            }
        });
    }

    /**
     * Reports an internal scan failure to the scan callback on the main thread.
     */
    public void reportScanFailure() {
        // Posted to the main thread so that onScanFailed runs on the same thread as the register
        // and unregister work. With a BtScan5Callback, this counts as a failure and may toggle
        // Bluetooth for tag scans.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                scanCallback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            }
        });
    }

    /**
     * Returns null if the adapter or LE scanner is missing, or if expectingScanning is true and
     * the adapter is disabled. Callers turn null into onFailure.
     */
    private CmtBluetoothLeScanner getScanner(Context context, boolean expectingScanning) {
        CmtBluetoothAdapter adapter = TagUtils.getCmtBluetoothAdapter(context);
        if (adapter == null) {
            CLog.d("BtScan5Scanner", "getScanner: adapter is null");
            return null;
        }
        if (expectingScanning && !(adapter.isEnabled())) {
            CLog.d("BtScan5Scanner", "getScanner: adapter is disabled");
            return null;
        }
        CmtBluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            CLog.e("BtScan5Scanner", "Failed to getBluetoothLeScanner");
            return null;
        }
        return scanner;
    }
}
