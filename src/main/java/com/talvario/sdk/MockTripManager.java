package com.talvario.sdk;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.internal.types.PhoneOnlyStartReason;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.CmtRuntimeException;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.util.DebugUtils;
import com.talvario.sdk.util.Sp;

/**
 * Exposes methods needed to mock drive start and stop events.
 */
@Deprecated
public final class MockTripManager {

    /**
     * Lazily created singleton, guarded by the synchronized get.
     */
    private static MockTripManager instance;

    private final Configuration configuration;
    private final Context context;
    private final UserManager userManager;

    private MockTripManager(Context context) {
        // Configuration is read from the caller's context once, at construction; later
        // configuration changes are not picked up by this instance.
        this.configuration = AppConfiguration.getConfiguration(context);
        this.context = context.getApplicationContext();
        userManager = UserManager.get(this.context);
    }

    private void broadcastStop(DriveStartStopMethod method) {
        broadcastStartStopChange(StartStopTuple.getStop(method));
    }

    public static synchronized MockTripManager get(Context context) {
        if (instance == null) {
            // Throws before the singleton exists if the SDK is not initialized; once created,
            // later calls skip the check.
            Sdk.throwIfNotInitialized();
            instance = new MockTripManager(context);
        }
        return instance;
    }

    /**
     * Mocks drive start by delivering a local broadcast with a
     * {@link StartStopTuple} for the given method. TAG switches the
     * recording level to HIGH.
     *
     * @param method one of {@link DriveStartStopMethod#MANUAL},
     * {@link DriveStartStopMethod#AUTOMATIC}, {@link DriveStartStopMethod#TAG}
     * @throws CmtRuntimeException if mock trips are not allowed,
     * if the service is not running, or if method is not MANUAL, AUTOMATIC or TAG
     */
    public synchronized void startMockDrive(DriveStartStopMethod method) {
        // Throws if the developer preference is off or the service is not running; every later
        // check only toasts and returns.
        checkMockTripsAllowed();
        CLog.i("MockTripManager", "startMockDrive " + method);

        if (!(method == DriveStartStopMethod.MANUAL ||
                method == DriveStartStopMethod.AUTOMATIC ||
                method == DriveStartStopMethod.TAG)) {
            throw new CmtRuntimeException("Mock drive must be MANUAL, AUTOMATIC, or TAG.");
        }

        DriveDetectorType activeDetector = configuration.getActiveDriveDetector();
        // External detectors accept only MANUAL; AUTOMATIC and TAG are rejected here with a toast.
        if ((activeDetector == DriveDetectorType.EXTERNAL_ONLY ||
                activeDetector == DriveDetectorType.EXTERNAL_WITH_TAG) &&
                method != DriveStartStopMethod.MANUAL) {
            DebugUtils.toast(context, "MockTripManager", "EXTERNAL type trip detector can only record manual trips", false);
            return;
        }

        // Check to see if trip detector is in the correct state --
        // only return if the active trip detector is not the desired one.
        if (method == DriveStartStopMethod.AUTOMATIC && activeDetector != DriveDetectorType.PHONE_ONLY) {
            DebugUtils.toast(context, "MockTripManager", "Phone-only trip detector not enabled", false);
            return;
        } else if (method == DriveStartStopMethod.TAG && activeDetector != DriveDetectorType.TAG) {
            DebugUtils.toast(context, "MockTripManager", "Tag trip detector not enabled", false);
            return;
        }

        if (!userManager.isDriveDetectionActive()) {
            DebugUtils.toast(context, "MockTripManager", "Drive detection is not active", false);
            return;
        }

        // Ignore if a trip is already being recorded.
        if (CmtService.isInDrive()) {
            DebugUtils.toast(context, "MockTripManager", "Trip already in process", false);
            return;
        }

        // TAG starts are sent as a HIGH recording level rather than through the start tuple built
        // below.
        if (method == DriveStartStopMethod.TAG) {
            broadcastRecordingLevel(RecordingLevel.HIGH);
        } else {
            StartStopTuple tuple;
            if (method == DriveStartStopMethod.AUTOMATIC) {
                // AUTOMATIC starts are tagged with the TEST start reason so they come from the
                // phone-only path.
                tuple = StartStopTuple.getAutomaticStart(false, PhoneOnlyStartReason.TEST);
            } else {
                tuple = StartStopTuple.getStart(method);
            }
            broadcastStartStopChange(tuple);
        }
    }

    /**
     * Starts {@link CmtService} by sending a trip start detected intent.
     */
    public synchronized void startService() {
        // Unlike the mock drive calls, this needs neither the developer preference nor a running
        // service.
        if (CmtService.isRunning()) {
            DebugUtils.toast(context, "MockTripManager", "Service is already running", false);
            return;
        }

        CLog.i("MockTripManager", "startService");
        Intent intent = new Intent("com.talvario.action.ACTION_TRIP_START_DETECTED");
        // The start intent carries the ND belief value and goes through the local dispatcher, not
        // a broadcast.
        intent.putExtra("com.talvario.EXTRA_TRIP_START_DETECTED_BELIEF", DetectorBelief.ND.getValue());
        AppStarter.getInstance(context).start(intent, new TripRequest("MockTripManager", "startService"));
    }

    /**
     * Stops a drive manually.
     * @throws CmtRuntimeException if mock trips are not allowed,
     * or if service is not running
     */
    public synchronized void stopDriveManually() {
        // Redundant with the check in stopMockDrive but harmless; both throw the same way.
        checkMockTripsAllowed();
        CLog.i("MockTripManager", "stopDriveManually");

        stopMockDrive(DriveStartStopMethod.MANUAL);
    }

    /**
     * Helper for {@link #stopDriveManually}.
     * Sends a STOP broadcast for method (see {@link #startMockDrive(DriveStartStopMethod)}).
     *
     * @param stopType valid values are {@link DriveStartStopMethod#MANUAL},
     * {@link DriveStartStopMethod#AUTOMATIC} or {@link DriveStartStopMethod#TAG}
     * @throws CmtRuntimeException if mock trips are not allowed,
     * if method is not MANUAL, AUTOMATIC or TAG, or if service is not running
     */
    public void stopMockDrive(DriveStartStopMethod stopType) {
        // Not synchronized, unlike the other entry points, so it may run concurrently with them.
        checkMockTripsAllowed();
        if (!(stopType == DriveStartStopMethod.MANUAL ||
                stopType == DriveStartStopMethod.AUTOMATIC ||
                stopType == DriveStartStopMethod.TAG)) {
            throw new CmtRuntimeException("Mock drive must be MANUAL, AUTOMATIC, or TAG.");
        }

        // Ignore if not recording a trip.
        if (!CmtService.isInDrive()) {
            DebugUtils.toast(context, "MockTripManager", "No trip is in process", false);
            return;
        }

        CLog.i("MockTripManager", "stopMockDrive " + stopType);
        if (stopType == DriveStartStopMethod.TAG) {
            // TAG stops lower the recording level to LOW, mirroring the HIGH used on start.
            broadcastRecordingLevel(RecordingLevel.LOW);
        } else {
            broadcastStop(stopType);
        }
    }

    /**
     * Stops {@link CmtService}.
     */
    public synchronized void stopService() {
        if (!CmtService.isRunning()) {
            DebugUtils.toast(context, "MockTripManager", "Service is not running", false);
            return;
        }

        // Only warns; the stop is still sent while a trip is recording.
        if (CmtService.isInDrive()) {
            DebugUtils.toast(context, "MockTripManager", "Warning: stopping Service while recording a trip", false);
        }

        CLog.i("MockTripManager", "stopService");
        final Intent intentStopService = new Intent("com.talvario.action.ACTION_STOP_SERVICE");
        // Asks the service to stop after a delay of 1.
        intentStopService.putExtra("com.talvario.extra.EXTRA_STOP_SERVICE_DELAY", 1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentStopService);
    }

    private void broadcastStartStopChange(StartStopTuple tuple) {
        Intent broadcast = new Intent("com.talvario.action.START_STOP_CHANGE");
        broadcast.putExtra("com.talvario.extra.START_STOP_CHANGE", tuple);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    private void broadcastRecordingLevel(RecordingLevel level) {
        StartStopTuple tuple;
        // Any level other than HIGH sends a TAG stop.
        if (level == RecordingLevel.HIGH) {
            tuple = StartStopTuple.getStart(DriveStartStopMethod.TAG);
        } else {
            tuple = StartStopTuple.getStop(DriveStartStopMethod.TAG);
        }

        final Intent broadcast = new Intent("com.talvario.action.START_STOP_CHANGE");
        broadcast.putExtra("com.talvario.extra.START_STOP_CHANGE", tuple);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    private void checkMockTripsAllowed() {
        // The developer preference falls back to the configured default when unset.
        boolean allowStartTripsForTesting
                = Sp.getBooleanPreference(Sp.get(), "allow_developers_to_start_trips_for_testing",
                AppConfiguration.PREF_ALLOW_DEVELOPERS_TO_START_TRIPS_FOR_TESTING_DEFAULT);
        if (!allowStartTripsForTesting) {
            throw new CmtRuntimeException("Developer setting to allow mock trips must be enabled");
        }
        if (!CmtService.isRunning()) {
            throw new CmtRuntimeException("Service must be running before mock trips can be started or stopped");
        }
    }

}
