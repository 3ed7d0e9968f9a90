package com.talvario.sdk;

import static com.talvario.sdk.AppSignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.RobolectricTestRunner;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.DwService;
import com.talvario.sdk.internal.types.PhoneOnlyStartReason;
import com.talvario.sdk.internal.types.PhoneOnlyStopReason;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.TripSummary;
import com.talvario.sdk.util.Sp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A drive the phone detects, recorded by the app's service (DwService, a CmtService) from start to stop. */
@RunWith(RobolectricTestRunner.class)
public class AppDriveRecordingTest {
    private Model model;
    private ServiceController<DwService> service;

    @Before
    public void startApp() throws Exception {
        model = AppSignInTest.startSdkAndModel();
        // The service's notification reads the app's resources through DwApplication, the application on a phone.
        DwApplication host = new DwApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, host, "attachBaseContext",
                ClassParameter.from(Context.class, model.getContext()));
        ReflectionHelpers.setStaticField(DwApplication.class, "mContext", host);
        Shadows.shadowOf((android.app.Application) model.getContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION);
    }

    @After
    public void stopApp() throws InterruptedException {
        if (service != null) {
            service.destroy();
        }
        AppSignInTest.stop(model);
        ReflectionHelpers.setStaticField(DwApplication.class, "mContext", null);
    }

    @Test
    public void aDetectedDriveIsRecordedWithItsLocationUntilItStops() throws Exception {
        Context app = model.getContext();
        AppSignInTest.signIn(model, "max@example.com", "Max");
        // As the server configuration sets it for this user.
        Sp.get(app).edit().putBoolean("store_location_locally", true).commit();

        Intent detected = new Intent("com.talvario.action.ACTION_TRIP_START_DETECTED")
                .putExtra("com.talvario.EXTRA_TRIP_START_DETECTED_BELIEF", DetectorBelief.DR.getValue());
        service = Robolectric.buildService(DwService.class, detected).create().startCommand(0, 1);
        await(CmtService::isInDrive);
        TripSummary recording = DriveDb.get(app).getRecordingDriveSummary();
        assertNotNull(recording);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-33.9);
        fix.setLongitude(18.4);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.talvario.action.ACTION_LOCATION_RECEIVED").putExtra("location", fix));
        await(() -> DriveDb.get(app).getRecordingDriveSummary().start.lat < -33);

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.talvario.action.START_STOP_CHANGE")
                .putExtra("com.talvario.extra.START_STOP_CHANGE", StartStopTuple.getAutomaticStop(false, false, PhoneOnlyStopReason.USER_ACTIVITY)));
        await(() -> !CmtService.isInDrive() && DriveDb.get(app).getRecordingDriveSummary() == null);
        assertEquals(recording.driveId, DriveDb.get(app).getPendingDriveSummaries().get(0).driveId);
    }

    @Test
    public void aManualDriveIgnoresAnAutomaticStopAndEndsOnAManualOne() throws Exception {
        Context app = model.getContext();
        AppSignInTest.signIn(model, "nia@example.com", "Nia");
        service = Robolectric.buildService(DwService.class).create().startCommand(0, 1);
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(app);

        local.sendBroadcast(new Intent("com.talvario.action.START_STOP_CHANGE")
                .putExtra("com.talvario.extra.START_STOP_CHANGE", StartStopTuple.getStart(DriveStartStopMethod.MANUAL)));
        await(() -> CmtService.getStartMethod() == DriveStartStopMethod.MANUAL && DriveDb.get(app).getRecordingDriveSummary() != null);

        local.sendBroadcast(new Intent("com.talvario.action.START_STOP_CHANGE")
                .putExtra("com.talvario.extra.START_STOP_CHANGE", StartStopTuple.getAutomaticStop(false, false, PhoneOnlyStopReason.USER_ACTIVITY)));
        long settle = System.currentTimeMillis() + 2_000;
        await(() -> System.currentTimeMillis() > settle);
        assertEquals(DriveStartStopMethod.MANUAL, CmtService.getStartMethod());

        local.sendBroadcast(new Intent("com.talvario.action.START_STOP_CHANGE")
                .putExtra("com.talvario.extra.START_STOP_CHANGE", StartStopTuple.getStop(DriveStartStopMethod.MANUAL)));
        await(() -> !CmtService.isInDrive() && DriveDb.get(app).getRecordingDriveSummary() == null);
    }

    @Test
    public void aDriveLeftOpenIsResumedOnlyIfItWasUpdatedWithinTenMinutes() throws Exception {
        Context app = model.getContext();
        AppSignInTest.signIn(model, "oz@example.com", "Oz");
        service = Robolectric.buildService(DwService.class).create().startCommand(0, 1);
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(app);
        Intent start = new Intent("com.talvario.action.START_STOP_CHANGE").putExtra("com.talvario.extra.START_STOP_CHANGE",
                StartStopTuple.getAutomaticStart(false, PhoneOnlyStartReason.UNKNOWN));
        Intent stop = new Intent("com.talvario.action.START_STOP_CHANGE").putExtra("com.talvario.extra.START_STOP_CHANGE",
                StartStopTuple.getAutomaticStop(false, false, PhoneOnlyStopReason.USER_ACTIVITY));

        leaveOpenDrive(app, "d-stale", 30);
        local.sendBroadcast(start);
        await(CmtService::isInDrive);
        assertNotEquals("d-stale", DriveDb.get(app).getRecordingDriveSummary().driveId);
        local.sendBroadcast(stop);
        await(() -> !CmtService.isInDrive());

        leaveOpenDrive(app, "d-recent", 1);
        local.sendBroadcast(start);
        await(CmtService::isInDrive);
        assertEquals("d-recent", DriveDb.get(app).getRecordingDriveSummary().driveId);
        local.sendBroadcast(stop);
        await(() -> !CmtService.isInDrive());
    }

    private static void leaveOpenDrive(Context app, String driveId, int minutesAgo) {
        long updated = System.currentTimeMillis() - minutesAgo * 60_000L;
        ContentValues drive = new ContentValues();
        drive.put("drive_id", driveId);
        drive.put("start_ts", updated);
        drive.put("last_update_ts", updated);
        drive.put("is_manual_start", DriveStartStopMethod.getDriveStartStopMethodCode(DriveStartStopMethod.AUTOMATIC));
        DriveDb.get(app).getDb().insert("pending_drives", null, drive);
    }
}
