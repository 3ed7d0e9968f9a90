/*
 * Looks for tags over Bluetooth LE and hands each newly found tag address to a TagScannerCallback
 * on the main thread. startTagScan launches a background thread that repeats 15 s cycles: it first
 * asks TagStatusManager for a connected tag, then scans for 14 s and pauses for 1 s. During a
 * scan, a BeaconScanCallback checks each advertisement against the configured 16-byte UUIDs, an
 * optional generic-UUID pattern and, if enabled, service-beacon data. A set of addresses shared by
 * the scanner and its callback delivers each address once until reset() clears it. stopTagScan
 * interrupts and joins the thread, then stops the scan.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.m_2;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.bluetooth.CmtBluetoothDevice;
import com.talvario.sdk.bluetooth.CmtBluetoothManager;
import com.talvario.sdk.bluetooth.CmtBluetoothProvider;
import com.talvario.sdk.bluetooth.CmtBluetoothType;
import com.talvario.sdk.internal.types.TagScannerCallback;
import com.talvario.sdk.util.StringUtils;
import com.talvario.sdk.util.TagUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TagScanner {
    private final static String TAG = "TagScanner";
    private final TagScannerCallback callback;

    /**
     * Together these make one 15 s duty cycle: 14 s of scanning followed by 1 s idle.
     */
    private final static int ACTIVE_SCAN_TIME = 14 * 1000;
    private final static int INACTIVE_SCAN_TIME = 1 * 1000;

    private final List<byte[]> scanUuids;
    private final TagStatusManager tagStatusManager;
    private final Context context;
    private final Handler handler;

    /**
     * Guards dutyCycleThread so that start and stop calls never leave two cycle threads running.
     */
    private final Object threadLock = new Object();
    private Thread dutyCycleThread;

    /**
     * The callback given to the adapter when a scan starts; stopping needs the same object, so it
     * is kept until then.
     */
    private BeaconScanCallback scanCallback;

    // used to prevent the same tag from being delivered more than once.
    private final Set<String> seenAddresses = new HashSet<>();

    /**
     * Whether the scan callback also accepts the generic UUID with its bytes 1 and 2 ignored.
     */
    private final boolean matchesGenericBeacon;


    public TagScanner(Context context, List<byte[]> scanUuids, TagScannerCallback callback) {
        this.context = context;
        this.callback = callback;
        this.tagStatusManager = TagStatusManager.get(new com.talvario.sdk.DefaultCoreEnv(context));
        // A main-looper handler, so handleTag runs on the main thread whichever thread found the
        // tag.
        this.handler = new Handler(Looper.getMainLooper());
        if ((scanUuids == null) || scanUuids.isEmpty()) {
            // default set: the generic and the LinkMe UUIDs
            this.scanUuids = new ArrayList<>();
            this.scanUuids.add(TagConstants.DRIVEWELL_GENERIC_UUID);
            this.scanUuids.add(TagConstants.LINKME_UUID);

            matchesGenericBeacon = true;
        } else {
            this.scanUuids = scanUuids;
            // Arrays.equals compares contents, so any array equal to the generic UUID turns on the
            // looser generic match.
            matchesGenericBeacon = scanUuids.stream().anyMatch(p -> Arrays.equals(p, TagConstants.DRIVEWELL_GENERIC_UUID));
            CLog.d(TAG, "match generic beacon " + matchesGenericBeacon);
        }
    }

    private void postTagIfNew(String macAddress) {
        // deliver each address only once, on the main thread
        synchronized (seenAddresses) {
            if (seenAddresses.contains(macAddress)) {
                return;
            }
            seenAddresses.add(macAddress);
        }
        handler.post(() -> deliverTag(macAddress));
    }

    /**
     * After clearing, a tag still in range or still connected is delivered again in a later cycle.
     */
    public void reset() {
        synchronized (seenAddresses) {
            seenAddresses.clear();
        }
    }

    public void startTagScan() {
        CLog.i(TAG, "startTagScan");

        synchronized (threadLock) {
            // Start new thread if it's not already running
            if (dutyCycleThread == null || !dutyCycleThread.isAlive()) {
                dutyCycleThread = new Thread(new DutyCycleRunnable(),
                        "BluetoothDutyCycleThread");
                dutyCycleThread.start();
            }
        }
    }

    public void stopTagScan() {
        CLog.i(TAG, "stopTagScan");

        synchronized (threadLock) {
            if (dutyCycleThread != null) {
                // Interrupting wakes the thread from its sleep. The join under threadLock keeps a
                // concurrent startTagScan from creating a second thread until this one has ended.
                dutyCycleThread.interrupt();
                try {
                    // wait for background thread to stop
                    dutyCycleThread.join();
                } catch (InterruptedException e) {
                    CLog.v(TAG, "stopTagScan " + e.getMessage());
                }
                dutyCycleThread = null;
            }
        }

        // turn off
        startStopScan(false);
    }

    public class DutyCycleRunnable implements Runnable {
        @Override
        public void run() {
            CLog.i(TAG, "BluetoothDutyCycleThread: starting");

            try {
                for (; ; ) {
                    // Checks the flag between cycles; an interrupt that arrives during a sleep
                    // ends the loop through the catch below instead.
                    if (Thread.interrupted()) {
                        break;
                    }

                    CLog.v(TAG, "BluetoothDutyCycleThread on");
                    // Runs before each scan, so a tag that TagStatusManager reports as connected
                    // is delivered even without a matching advertisement.
                    runConnectedTagCheck(TagScanner.this);
                    setScanning(TagScanner.this, true);
                    Thread.sleep(ACTIVE_SCAN_TIME);

                    CLog.v(TAG, "BluetoothDutyCycleThread off");
                    setScanning(TagScanner.this, false);
                    Thread.sleep(INACTIVE_SCAN_TIME);
                }
            } catch (InterruptedException e) {
                // stopTagScan() was called
                CLog.v(TAG, "BluetoothDutyCycleThread " + e);
            }

            CLog.i(TAG, "BluetoothDutyCycleThread: exiting");
        }
    }


    public static class BeaconScanCallback implements CmtBluetoothAdapter.LeScanCallback {
        private final List<byte[]> uuids;
        private final Handler handler;
        private final boolean checkGenericUuid;
        private final boolean checkServiceBeacon;

        // ref to scanner's seenAddresses
        private final Set<String> seenAddresses;
        private final TagScannerCallback callback;

        public BeaconScanCallback(List<byte[]> uuids, boolean checkServiceBeacon, boolean checkGenericUuid, Set<String> seenAddresses, Handler handler, TagScannerCallback callback) {
            this.uuids = uuids;
            this.checkServiceBeacon = checkServiceBeacon;
            this.checkGenericUuid = checkGenericUuid;
            this.seenAddresses = seenAddresses;
            this.handler = handler;
            this.callback = callback;
        }

        @Override
        public void onLeScan(CmtBluetoothDevice device, int rssi,
                             byte[] scanRecord) {

            // Lower-casing gives one key per device in the seen set, whatever case the adapter
            // reports.
            String mac = device.getAddress().toLowerCase(Locale.US);
            String serviceData = StringUtils.getHex(scanRecord, ":");
            CLog.v(TAG, "checking " + serviceData);

            boolean match = false;
            boolean serviceBeacon = false;
            // the UUID starts at byte 9 of the scan record and is 16 bytes long
            boolean hasUuidField = scanRecord != null && scanRecord.length >= 9 + 16;
            // Records shorter than 25 bytes skip both UUID checks but can still match as a service
            // beacon.
            if (hasUuidField) {
                for (byte[] uuid : uuids) {
                    // Entries that are null or shorter than 16 bytes are skipped; longer ones are
                    // compared on their first 16 bytes only.
                    if (uuid == null || uuid.length < 16) {
                        continue;
                    }
                    match = true;
                    for (int ii = 0; ii < 16; ii++) {
                        if (scanRecord[ii + 9] != uuid[ii]) {
                            match = false;
                            break;
                        }
                    }
                    if (match) {
                        break;
                    }
                }
            }
            // match the generic UUID regardless of its bytes 1 and 2
            if (!match && checkGenericUuid && hasUuidField) {
                // Example: ii=0 compares byte 0, then the bump to 2 plus the loop step moves to 3.
                // So bytes 0 and 3 to 15 are checked, against record bytes 9 and 12 to 24.
                match = true;
                for (int ii = 0; ii < 16; ii++) {
                    if (scanRecord[ii + 9] != TagConstants.DRIVEWELL_GENERIC_UUID[ii]) {
                        match = false;
                        break;
                    }
                    if (ii == 0) {
                        ii += 2;
                    }
                }
            }

            // service beacons carry the tag's address right after the service data prefix
            if (!match && checkServiceBeacon) {
                // The address is upper-cased again because the prefix must be followed by ':' and
                // the address in upper case; an active or an inactive prefix both count.
                boolean activeSb = serviceData.startsWith(TagConstants.SERVICE_DATA_PREFIX + ":" + mac.toUpperCase(Locale.US));
                boolean inactiveSb = serviceData.startsWith(TagConstants.INACTIVE_TAG_SERVICE_DATA_PREFIX + ":" + mac.toUpperCase(Locale.US));
                match = activeSb || inactiveSb;
                serviceBeacon = match;
            }

            if (match) {
                // limit duplicates
                synchronized (seenAddresses) {
                    // This is the scanner's own set, so an address already delivered by the
                    // connected-tag check is not delivered again from here, and the reverse.
                    if (seenAddresses.contains(mac)) {
                        return;
                    }
                    seenAddresses.add(mac);
                }
                CLog.i(TAG, "MATCH! " + mac + " isServiceBeacon=" + serviceBeacon);

                // deliver the address on the handler's thread
                handler.post(() -> deliverTag(mac));
            }
        }

        private void deliverTag(String tagMacAddress) {
            callback.handleTag(tagMacAddress);
        }
    }

    /**
     * Starts or stops the LE scan. With no adapter, or without the connect or scan permission, it
     * only logs and changes nothing. Each start builds a fresh callback, and a stop with no
     * started callback just logs.
     */
    @SuppressLint("MissingPermission")
    private void startStopScan(boolean start) {
        m_2.o("startStopScan: start=", start, TAG);
        CmtBluetoothManager manager = CmtBluetoothProvider.getCmtBluetoothManager(context, CmtBluetoothType.REAL);
        CmtBluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        if (adapter == null) {
            CLog.w(TAG, "startStopScan: null adapter");
        } else if (!CmtBluetoothProvider.hasBluetoothConnectPermission(context)) {
            CLog.w(TAG, "startStopScan: missing BLUETOOTH_CONNECT permission");
        } else if (!CmtBluetoothProvider.hasBluetoothScanPermission(context)) {
            CLog.w(TAG, "startStopScan: missing BLUETOOTH_SCAN permission");
        } else if (start) {
            // The service-beacon setting is read at every start, so a changed setting applies from
            // the next cycle.
            scanCallback = new BeaconScanCallback(scanUuids, TagUtils.isServiceBeaconEnabled(context), matchesGenericBeacon, seenAddresses, handler, callback);
            adapter.startLeScan(scanCallback);
            CLog.v(TAG, "startStopScan: started");
        } else if (scanCallback != null) {
            adapter.stopLeScan(scanCallback);
            scanCallback = null;
            CLog.v(TAG, "startStopScan: stopped");
        } else {
            CLog.w(TAG, "Cannot stop scanning when mScanResponseHandler is null");
        }
    }

    /**
     * Goes through postTagIfNew, so the connected tag follows the same once-only rule as scanned
     * tags.
     */
    private void checkConnectedTag() {
        String macAddress = tagStatusManager.getConnectedTagMacAddress();
        if (macAddress != null) {
            CLog.i(TAG, "Connected to " + macAddress);
            postTagIfNew(macAddress);
        } else {
            CLog.d(TAG, "Not connected");
        }
    }

    private void deliverTag(String tagMacAddress) {
        callback.handleTag(tagMacAddress);
    }

    private static void runConnectedTagCheck(TagScanner c) {
        c.checkConnectedTag();
    }

    private static void setScanning(TagScanner c, boolean on) {
        c.startStopScan(on);
    }
}
