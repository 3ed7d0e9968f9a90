package com.talvario.sdk;

import static com.talvario.sdk.AppSignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.os.Looper;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.talvario.drivewell.app.DwPushMessageIntentService;
import com.talvario.sdk.util.Sp;

import app.sensor.HardBrakeEventHandler;
import com.talvario.sdk.hardbrake.HardBrakeEvent;
import com.talvario.sdk.internal.types.PhoneImpactData;
import com.talvario.sdk.util.GsonHelper;
import engine.SensorEngineHolder;
import sensorengine.HardBrakeSensorEvent;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.MutableSharedFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import standin.server.SdkAlertEndpoints;
import standin.server.StandInServer;

/** What the SDK reports to the server on its own: pushed location requests, stolen-vehicle beacons. */
@RunWith(RobolectricTestRunner.class)
public class SdkAlertsTest {
    private Model model;
    private Application app;

    @Before
    public void startApp() throws Exception {
        model = AppSignInTest.startSdkAndModel();
        app = ApplicationProvider.getApplicationContext();
    }

    @After
    public void stopApp() throws InterruptedException {
        AppSignInTest.stop(model);
    }

    /** Runs the unique work once the network it waits for is there. */
    private void runWhenOnline(String uniqueWork) throws Exception {
        await(() -> !workOf(uniqueWork).isEmpty());
        for (WorkInfo work : workOf(uniqueWork)) {
            WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(work.getId());
        }
    }

    private List<WorkInfo> workOf(String uniqueWork) {
        try {
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueWork).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aLocationRequestPushPostsWhereTheLastDriveEnded() throws Exception {
        AppSignInTest.signIn(model, "hal@example.com", "Hal");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ContentValues drive = new ContentValues();
        drive.put("drive_id", "d-17");
        drive.put("start_ts", 1_700_000_000_000L);
        drive.put("last_update_ts", 1_700_000_600_000L);
        drive.put("end_ts", 1_700_000_600_000L);
        drive.put("end_lat", 52.5);
        drive.put("end_lon", 13.25);
        DriveDb.get(app).getDb().insert("pending_drives", null, drive);

        Map<String, String> data = new HashMap<>();
        data.put("cmt_command", "{\"name\":\"REQUEST_LOCATION\"}");
        data.put("frequency", "10");
        data.put("duration", "30");
        DwPushMessageIntentService service = Robolectric.setupService(DwPushMessageIntentService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());

        runWhenOnline("LiveTracker");
        List<JsonObject> posted = SdkAlertEndpoints.of("live_locations", "hal@example.com");
        await(() -> !posted.isEmpty());
        assertEquals("d-17", posted.get(0).get("drive_id").getAsString());
        JsonObject location = posted.get(0).getAsJsonObject("location");
        assertEquals(52.5, location.get("lat").getAsDouble(), 1e-4);
        assertEquals(13.25, location.get("lon").getAsDouble(), 1e-4);
        assertEquals(1_700_000_600_000L, location.get("ts").getAsLong());
    }

    @Test
    public void aStolenVehicleBeaconHeardByTheBackgroundScanIsReportedOnce() throws Exception {
        AppSignInTest.signIn(model, "ida@example.com", "Ida");
        Application sdk = (Application) AppSignInTest.sdkContext();
        for (Application context : new Application[] {app, sdk}) {
            shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // the server's configuration turns the stolen-vehicle scan on
        Sp.get(app).edit().putBoolean("svr_enabled", true).commit();
        BtScanBootstrapper.get().ping();
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        await(() -> svrScan(scanner) != null);

        byte[] advertisement = new byte[30];
        System.arraycopy(new byte[] {0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15}, 0, advertisement, 0, 9);
        System.arraycopy(TagConstants.SVR_UUID_PARKED, 0, advertisement, 9, 16);
        ScanResult beacon = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:07"),
                ScanRecord.parseFromBytes(advertisement), -70, 0L);
        ArrayList<ScanResult> results = new ArrayList<>();
        results.add(beacon);
        results.add(beacon);
        int before = svrAlerts().size();
        svrScan(scanner).send(app, 0, new Intent().putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, results));
        shadowOf(Looper.getMainLooper()).idle();

        List<WorkInfo> uploads = WorkManager.getInstance(app).getWorkInfosByTag(SvrUploadWorker.class.getName()).get();
        assertEquals(1, uploads.size());
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(uploads.get(0).getId());
        await(() -> svrAlerts().size() == before + 1);
        JsonObject alert = svrAlerts().get(before);
        assertEquals("aa:bb:cc:dd:ee:07", alert.get("beacon_mac_address").getAsString());
        assertEquals("PARKED", alert.get("beacon_type").getAsString());

        // A new process has no stolen-vehicle scan registered with the process-wide bootstrapper.
        Sp.get(app).edit().remove("svr_enabled").commit();
        BtScanBootstrapper.get().ping();
        LegacyBtScanBootstrapper scans = (LegacyBtScanBootstrapper) BtScanBootstrapper.get();
        await(() -> scanner.getActiveScans().isEmpty() && !scans.isSvrScanning());
        ReflectionHelpers.setField(scans, "svrRegistrar", null);
    }

    @Test
    public void aPhoneImpactFromTheEngineIsAlertedToTheServer() throws Exception {
        AppSignInTest.signIn(model, "una@example.com", "Una");
        // what TelematicsManager sets up when the service starts
        CoreEnv env = new DefaultCoreEnv(app);
        ImpactManager impacts = new ImpactManager(env, DriveDb.get(app), CmtLocationManager.get(env), AnomalyChecker.get(app), GateController.getInstance());
        GateController.getInstance().register(impacts);
        CountDownLatch registered = new CountDownLatch(1);
        impacts.getProcessor().post(registered::countDown);
        assertTrue(registered.await(10, TimeUnit.SECONDS));

        // the engine's phone impact event, as PhoneEngineListener hands it on
        long impactSecs = System.currentTimeMillis() / 1000 - 2;
        GateController.getInstance().onPhoneImpact(GsonHelper.getGson().fromJson(
                "{\"id\":41,\"phone_ts\":" + impactSecs + ",\"seconds_ago\":2}", PhoneImpactData.class));
        List<JsonObject> alerts = SdkAlertEndpoints.of("impact_alerts", "una@example.com");
        await(() -> !alerts.isEmpty());
        GateController.getInstance().unregister();
        JsonObject alert = alerts.get(0);
        assertEquals(0, alert.get("sequence").getAsInt());
        assertEquals(41, alert.getAsJsonObject("impact").get("id").getAsLong());
        assertEquals(impactSecs, alert.get("filter_clock").getAsLong());
    }

    @Test
    public void aHardBrakeTheEngineFindsReachesTheSdksListener() throws Exception {
        List<HardBrakeEvent> events = new CopyOnWriteArrayList<>();
        SdkComponentImpl.getInstance().getHardBrakeDetector().setListener(events::add);
        HardBrakeEventHandler engine = (HardBrakeEventHandler) SensorEngineHolder.INSTANCE.requireEngine().Z1.get();
        // The listener's collector starts on the SDK's scope, and the engine keeps no event for a
        // later listener: the brake comes once it listens, as on a phone.
        MutableSharedFlow<?> bus = ReflectionHelpers.getField(engine, "hardBrakeEventBus");
        await(() -> bus.getSubscriptionCount().getValue() > 0);
        ZonedDateTime at = ZonedDateTime.ofInstant(Instant.ofEpochMilli(1_700_000_000_000L), ZoneOffset.UTC);
        engine.handle(new HardBrakeSensorEvent(at, 0.8, "hb-7"));
        await(() -> !events.isEmpty());
        assertEquals(new HardBrakeEvent(new Date(1_700_000_000_000L), "hb-7"), events.get(0));
    }

    private static PendingIntent svrScan(ShadowBluetoothLeScanner scanner) {
        for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
            if (scan.pendingIntent() != null && "com.talvario.btscan.action.ACTION_SVR_CALLBACK".equals(shadowOf(scan.pendingIntent()).getSavedIntent().getAction())) {
                return scan.pendingIntent();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> svrAlerts() {
        return (List<JsonObject>) StandInServer.table("svr_alerts").getOrDefault("all", new ArrayList<JsonObject>());
    }
}
