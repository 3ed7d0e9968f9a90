/*
 * Runs a Bluetooth LE scan duty cycle on a dedicated HandlerThread: it scans for 17 s, pauses for
 * 3 s, and repeats while runScanLoopIteration says scanning is still useful. onCreate starts the
 * loop, or requests a stop at once if there is no adapter or permission. Each onStartCommand
 * resets a ten-minute SELF_STOP timeout. Results go to SVR and tag scan sources through a
 * BtScanCallback, which is flushed whenever a scan is stopped. onDestroy tears down the thread
 * before stopping any scan still running.
 */
package com.talvario.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.util.TagUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class BtScan4Service extends Service {

    /**
     * Static counter that numbers instances for log messages only.
     */
    private static int instanceCount = 0; // for debugging

    /**
     * Ten minutes; the service stops this long after the most recent onStartCommand.
     */
    private static final long selfStopDelayMillis = TimeUnit.MINUTES.toMillis(10);

    private final int instanceId = instanceCount++;


    /**
     * Guarded by the instance monitor; set in onCreate and cleared in onDestroy, so
     * runScanLoopIteration ends the loop once the service is destroyed.
     */
    private boolean running = false;
    private ScanLoopHandler scanHandler;
    /**
     * Serializes creation and teardown of scanHandler and its thread.
     */
    private final Object handlerLock = new Object();

    private Context context;
    private UserManager userManager;
    private Configuration configuration;
    private StillnessDetector stillnessDetector;
    private TagController tagController;
    private SvrSource svrController;

    private CmtBluetoothAdapter bluetoothAdapter;
    private BtScanCallback scanCallback;

    public BtScan4Service() {}

    public synchronized boolean isRunning() {
        return running;
    }

    public boolean isTagConnected() {
        return TagController.isConnected();
    }

    public boolean isTagConnecting() {
        return TagController.isConnecting();
    }

    /**
     * Idempotent: a handler thread is created only if none exists.
     */
    public void startHandler() {
        synchronized (handlerLock) {
            if (scanHandler == null) {
                HandlerThread handlerThread = new HandlerThread("CmtBtScan4");
                handlerThread.start();
                scanHandler = new ScanLoopHandler(handlerThread.getLooper());
            }
        }
    }

    /**
     * Drops all pending messages, quits the looper and joins its thread. The join is skipped on
     * the handler thread itself, because waiting for its own termination would never return.
     */
    public void stopHandler() {
        synchronized (handlerLock) {
            if (scanHandler != null) {
                scanHandler.removeCallbacksAndMessages(null);
                scanHandler.getLooper().quitSafely();

                if (!"CmtBtScan4".equals(Thread.currentThread().getName())) {
                    // wait for thread termination
                    try {
                        scanHandler.getLooper().getThread().join();
                    } catch (InterruptedException e) {
                        CLog.e("BtScan4Service", "stopHandler", e);
                    }
                }
                scanHandler = null; // for GC
            }
        }
    }

    /**
     * Returns false if stopping the scan threw; on success it flushes the callback's collected
     * data and clears it.
     */
    public boolean stopLeScanning() {
        try {
            bluetoothAdapter.stopLeScan(scanCallback);
        } catch (NullPointerException e) {
            CLog.w("BtScan4Service", "Null adapter in Bt4Scan: " + e.getMessage());
            return false;
        } catch (SecurityException e) {
            CLog.w("BtScan4Service", "Security error in Bt4Scan: " + e.getMessage());
            return false;
        }
        disposeCallback(scanCallback); // flush data
        scanCallback = null; // flushed once; onDestroy stops only a scan still running
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // running is set before the handler starts, so the first START_INTERVAL iteration sees the
        // service as running.
        synchronized (this) {
            running = true;
        }

        startHandler(); // start thread

        // With the injecting constructor, context is already set and these lookups are skipped.
        if (context == null) {
            context = getApplicationContext();
            userManager = UserManager.get(context);
            configuration = AppConfiguration.getConfiguration(context);
            stillnessDetector = StillnessDetector.get(context);
            tagController = TagController.get(context);
            svrController = SvrSource.getInstance(context);
        }

        bluetoothAdapter = getBluetoothAdapter();

        // Without an adapter or the tag Bluetooth permissions, no scan is started and the service
        // asks to stop right away.
        if (bluetoothAdapter == null) {
            CLog.w("BtScan4Service", "Cannot access Bt adapter");
            scanHandler.sendEmptyMessage(ScanLoopHandler.SELF_STOP);
        } else {
            if (!TagUtils.hasTagBluetoothPermissions(context)) {
                CLog.w("BtScan4Service", "Missing permissions");
                scanHandler.sendEmptyMessage(ScanLoopHandler.SELF_STOP);
            } else {
                scanHandler.sendEmptyMessage(ScanLoopHandler.START_INTERVAL);
            }
        }

        android.support.v4.media.session.a_2.k(new StringBuilder("created id="), instanceId, "BtScan4Service");
    }

    @Override
    public void onDestroy() {
        // The handler thread is stopped first so that no further message can start a new scan
        // after the final stop below.
        stopHandler(); // stop thread

        if (scanCallback != null) {
            stopLeScanning();
        }

        synchronized (this) {
            running = false;
        }

        android.support.v4.media.session.a_2.k(new StringBuilder("destroyed id="), instanceId, "BtScan4Service");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Every start command replaces the pending SELF_STOP, so the service lives ten minutes
        // after the latest start request.
        long stopIntervalMillis = selfStopDelayMillis;
        CLog.v("BtScan4Service", "scheduling SELF_STOP for " + stopIntervalMillis);
        scanHandler.removeMessages(ScanLoopHandler.SELF_STOP);
        scanHandler.sendEmptyMessageDelayed(ScanLoopHandler.SELF_STOP, stopIntervalMillis);

        CLog.v("BtScan4Service", "onStartCommand " + (intent != null ? intent.getAction() : "") + " pid=" + android.os.Process.myPid());

        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null intent, which is why the log above checks for null.
        return START_STICKY;
    }

    /**
     * Drives the scan cycle: START_INTERVAL begins a scan, STOP_INTERVAL ends it and schedules the
     * next start, and SELF_STOP stops the service.
     */
    public class ScanLoopHandler extends Handler {

        static final int START_INTERVAL = 1000;
        static final int STOP_INTERVAL = 1001;
        static final int SELF_STOP = 1002;

        /**
         * Counts scans that were started; it is passed to runScanLoopIteration for logging.
         */
        int scanIterations = 0;

        public ScanLoopHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            CLog.v("BtScan4Service", "handleMessage " + msg.what);
            switch (msg.what) {

                case START_INTERVAL:
                {
                    // Each continued cycle is 17 s scanning plus 3 s paused, or 20 s, so the
                    // ten-minute timeout allows about 30 cycles.
                    boolean requestContinuation = BtScan4Service.this.runScanLoopIteration(scanIterations);
                    if (requestContinuation) {
                        scanIterations++;

                        long scanTimeToUse = 17000;
                        sendEmptyMessageDelayed(STOP_INTERVAL, scanTimeToUse);
                    } else {
                        CLog.i("BtScan4Service", "ScanLoopHandler: stopping id=" + instanceId);
                        // Once scanning is no longer useful or fails to start, the service asks
                        // the system to stop it.
                        stopSelf();
                    }
                    break;
                }

                case STOP_INTERVAL:
                {
                    // The scan is stopped and flushed, and the next start is scheduled whether or
                    // not stopping succeeded.
                    stopLeScanning();

                    long stopTimeMillis = 3000;

                    sendEmptyMessageDelayed(START_INTERVAL, stopTimeMillis);
                    break;
                }

                case SELF_STOP:
                {
                    CLog.i("BtScan4Service", "Exiting id=" + instanceId + " due to timeout");
                    stopSelf();
                    break;
                }

                default: {
                    CLog.w("BtScan4Service", "Unexpected message type " + msg.what);
                }
            }
        }
    }

    // only return true if we do want to query bt advertiser info at least once
    public boolean runScanLoopIteration(int iteration) {
        // Returns false once onDestroy has cleared running, so a late message does not restart
        // scanning.
        if (!isRunning()) {
            return false;
        }

        // Logs at info every 6th iteration, about every two minutes at 20 s per cycle, and at
        // verbose otherwise.
        if (iteration % 6 == 0) {
            CLog.i("BtScan4Service", "ScanLoopHandler id=" + instanceId + " " + iteration);
        } else {
            CLog.v("BtScan4Service", "ScanLoopHandler id=" + instanceId + " " + iteration);
        }

        DriveDetectorType driveDetectorToUse = configuration.getActiveDriveDetector();

        boolean isLoggedIn = userManager.isAuthenticated();
        boolean foregroundSvrUseful = isLoggedIn && TagUtils.canBtScan(context);
        boolean backgroundSvrUseful = isLoggedIn && configuration.isSvrEnabled(); // SVR background
        boolean foregroundTagUseful = isLoggedIn &&
            (driveDetectorToUse == DriveDetectorType.TAG
                || driveDetectorToUse == DriveDetectorType.EXTERNAL_WITH_TAG);
        boolean backgroundTagUseful = foregroundTagUseful; // TAG background

        boolean stillTooLongForBackgroundScanning = stillnessDetector.isStillTooLong();

        // Scanning continues only if the user is logged in and canBtScan allows it, if SVR is
        // enabled or the active detector uses a tag, and if the device has not been still too
        // long.
        if (!foregroundSvrUseful
            || !(backgroundSvrUseful || backgroundTagUseful)
            || stillTooLongForBackgroundScanning) {
            return false;
        }

        // Scanning stops while a tag connection is in progress. It also stops when SVR is not
        // needed and the tag is connected; for example, SVR disabled, detector TAG and tag
        // connected ends the loop.
        if (isTagConnecting()) {
            CLog.i("BtScan4Service", "skipping scan while connecting");
            return false;
        } else if (!backgroundSvrUseful
            && (!backgroundTagUseful || isTagConnected())) {
            CLog.i("BtScan4Service", "terminating scan: connected");
            return false;
        }

        // A connected tag is not scanned for, so with SVR enabled and the tag connected, only SVR
        // sources are scanned.
        boolean scanTagNew = backgroundTagUseful && !isTagConnected();

        return startLeScan(scanTagNew, backgroundSvrUseful);
    }

    /**
     * The service-beacon callback is built from company ids and the tag controller, and does not
     * use scanTag or scanSvr; the default callback gets sources from buildScanSources. Returns
     * false if the start throws.
     */
    public boolean startLeScan(boolean scanTag, boolean scanSvr) {
        boolean useServiceBeacon = TagUtils.isServiceBeaconEnabled(context);
        if (useServiceBeacon) {
            scanCallback = new BtScan4ServiceBeaconCallback(configuration.getTagCompanyIds(), tagController);
        } else {
            // default: parse everything ourselves
            scanCallback = new BtScan4Callback(buildScanSources(scanTag, scanSvr));
        }

        try {
            bluetoothAdapter.startLeScan(scanCallback);
        } catch (NullPointerException e) {
            CLog.w("BtScan4Service", "Null adapter in Bt4Scan: " + e.getMessage());
            return false;
        } catch (SecurityException e) {
            CLog.w("BtScan4Service", "Security error in Bt4Scan: " + e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Injecting constructor: a non-null context makes onCreate skip its own lookups.
     */
    public BtScan4Service(Context context, UserManager userManager, Configuration configuration, StillnessDetector stillnessDetector, TagController tagController, SvrSource svrController) {
        this.context = context;
        this.userManager = userManager;
        this.configuration = configuration;
        this.stillnessDetector = stillnessDetector;
        this.tagController = tagController;
        this.svrController = svrController;
    }

    /**
     * Adds an SVR source with the three SVR UUIDs and/or a tag source with the UUIDs from
     * TagController; with both flags false, the list is empty.
     */
    public List<ScanSource> buildScanSources(boolean scanTag, boolean scanSvr) {
        ArrayList<ScanSource> scanSources = new ArrayList<>();

        if (scanSvr) {
            ArrayList<byte[]> allLeUuids = new ArrayList<>();
            allLeUuids.add(TagConstants.SVR_UUID_ACTIVE);
            allLeUuids.add(TagConstants.SVR_UUID_PARKED);
            allLeUuids.add(TagConstants.SVR_UUID_INACTIVE);
            scanSources.add(new ScanSource("svr", svrController, allLeUuids));
        }

        if (scanTag) {
            List<byte[]> tagLeUuids = TagController.getScanUuids(context, "BtScan4Service");
            scanSources.add(new ScanSource("tag", tagController, tagLeUuids));
        }

        return scanSources;
    }

    public CmtBluetoothAdapter getBluetoothAdapter() {
        return TagUtils.getCmtBluetoothAdapter(context);
    }

    /**
     * Flushes the callback's collected scan data.
     */
    public void disposeCallback(BtScanCallback callback) {
        callback.flush();
    }

}
