package com.talvario.sdk;

import static com.talvario.sdk.AppSignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.companion.CompanionDeviceManager;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.LocationManager;
import android.os.BatteryManager;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;

import com.google.gson.JsonObject;
import com.talvario.drivewell.R;
import com.talvario.drivewell.app.ServiceNotificationReceiver;
import com.talvario.sdk.companion.CompanionDeviceObserverWorker;
import com.talvario.sdk.companion.repository.AssociatedDevicesRepository;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.VehicleTagLinkingError;
import com.talvario.sdk.types.VehicleTagLinkingListener;
import com.talvario.sdk.types.Vehicles;
import com.talvario.sdk.util.Sp;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The tag side as the app uses it: linking a tag to a vehicle, the companion device, the warnings. */
@RunWith(RobolectricTestRunner.class)
public class SdkTagsTest {
    private Model model;
    private Application app;
    private BluetoothAdapter adapter;

    @Before
    public void startApp() throws Exception {
        model = AppSignInTest.startSdkAndModel();
        app = ApplicationProvider.getApplicationContext();
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    @After
    public void stopApp() throws InterruptedException {
        AppSignInTest.stop(model);
    }

    /** A tag's advertisement: the DriveWell tag UUID at byte 9, active (last byte not 0x96). */
    private static byte[] activeTagAdvertisement() {
        byte[] record = new byte[30];
        System.arraycopy(new byte[] {0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15}, 0, record, 0, 9);
        System.arraycopy(TagConstants.DRIVEWELL_GENERIC_UUID, 0, record, 9, 16);
        return record;
    }

    private long addVehicle(String nickname) throws InterruptedException {
        int before = StandInServer.receivedAt("/mobile/v3/upsert_vehicle").size();
        Vehicle car = new Vehicle();
        car.nickname = nickname;
        model.getVehicleTagsManager().upsertVehicle(car);
        await(() -> StandInServer.receivedAt("/mobile/v3/upsert_vehicle").size() > before);
        List<Vehicles> pulled = new CopyOnWriteArrayList<>();
        model.getVehicleTagsManager().pullVehicles(Delay.NONE, pulled::add);
        await(() -> !pulled.isEmpty());
        return pulled.get(0).vehicles.get(0).shortVehicleId;
    }

    @Test
    public void aTagFoundByTheLinkingScanIsLinkedToTheVehicle() throws Exception {
        AppSignInTest.signIn(model, "jo@example.com", "Jo");
        long vehicleId = addVehicle("Red");
        List<String> events = new CopyOnWriteArrayList<>();
        model.getVehicleTagsManager().beginLinkingTag(new VehicleTagLinkingListener() {
            @Override
            public void onTagLinkingConfirm(String tag, boolean blinkSupported, boolean beepSupported) {
                events.add("confirm " + tag);
            }

            @Override
            public void onTagLinkingComplete(long id, String tag) {
                events.add("complete " + id + " " + tag);
            }

            @Override
            public void onTagLinkingFailed(long id, String tag, VehicleTagLinkingError error) {
                events.add("failed " + error);
            }
        }, vehicleId);

        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        BluetoothDevice tag = adapter.getRemoteDevice("AA:BB:CC:00:11:22");
        scan.onLeScan(tag, -50, activeTagAdvertisement());
        // a tag is picked only after the first second of the scan
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        scan.onLeScan(tag, -50, activeTagAdvertisement());
        await(() -> !events.isEmpty());
        assertEquals("confirm aa:bb:cc:00:11:22", events.get(0));

        model.getVehicleTagsManager().confirmLinkingTag();
        await(() -> events.size() == 2);
        assertEquals("complete " + vehicleId + " aa:bb:cc:00:11:22", events.get(1));
        model.getVehicleTagsManager().finishLinkingTag();
        assertFalse(shadowOf(adapter).getLeScanCallbacks().contains(scan));
        Map<?, ?> vehicles = (Map<?, ?>) StandInServer.table("vehicles").get("jo@example.com");
        assertEquals("aa:bb:cc:00:11:22", ((JsonObject) vehicles.get(String.valueOf(vehicleId))).get("tag_mac_address").getAsString());
    }

    @Test
    public void anAssociatedTagIsObservedOnceSignedInAndConnectedWhenItAppears() throws Exception {
        Application sdk = (Application) AppSignInTest.sdkContext();
        shadowOf(sdk).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf(sdk.getPackageManager()).setSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP, true);
        shadowOf(adapter).setEnabled(true);
        AppSignInTest.signIn(model, "kim@example.com", "Kim");
        // the account drives with a tag
        ((JsonObject) StandInServer.table("users").get("kim@example.com")).addProperty("tag_user", true);
        List<Profile> profiles = new CopyOnWriteArrayList<>();
        model.getAccountManager().pullProfile(Delay.NONE, profiles::add);
        await(() -> !profiles.isEmpty());
        Sp.get(app).edit().putBoolean("companion_device_manager_enabled", true).commit();
        // a tag the user associated earlier; after a restart nothing observes it yet
        CompanionDeviceManager cdm = sdk.getSystemService(CompanionDeviceManager.class);
        shadowOf(cdm).addAssociation("AA:BB:CC:00:11:33");
        AssociatedDevicesRepository.get(sdk).addAssociatedDevice("AA:BB:CC:00:11:33");
        assertNull(shadowOf(cdm).getLastObservingDevicePresenceDeviceAddress());

        // the observer's next period
        assertEquals(ListenableWorker.Result.success(), TestWorkerBuilder.from(app, CompanionDeviceObserverWorker.class).build().doWork());
        assertEquals("AA:BB:CC:00:11:33", shadowOf(cdm).getLastObservingDevicePresenceDeviceAddress());

        CmtCompanionService service = Robolectric.setupService(CmtCompanionService.class);
        service.onDeviceAppeared("AA:BB:CC:00:11:33");
        await(() -> TagController.get(sdk).getConnectionState() == TagConnectionState.CONNECTING);
        // the connection is opened a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BluetoothDevice tag = adapter.getRemoteDevice("AA:BB:CC:00:11:33");
        await(() -> !shadowOf(tag).getBluetoothGatts().isEmpty());
        assertEquals(TagConnectionState.CONNECTING, TagController.get(sdk).getConnectionState());
    }

    @Test
    public void aLowBatteryWarnsAPhoneOnlyDriverAndTheWarningGoesWhenCharging() throws Exception {
        AppSignInTest.signIn(model, "lee@example.com", "Lee");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        app.sendStickyBroadcast(battery(4, 0));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(notifications).getNotification(ServiceNotificationReceiver.LOW_BATTERY_MODE_ID);
        assertEquals(app.getString(R.string.trip_recording_suspended), shadowOf(shown).getContentTitle().toString());

        app.sendStickyBroadcast(battery(5, BatteryManager.BATTERY_PLUGGED_AC));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_OKAY).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(ServiceNotificationReceiver.LOW_BATTERY_MODE_ID));
    }

    private static Intent battery(int level, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
    }

    @Test
    public void switchedOffLocationWarnsTheSignedInDriver() throws Exception {
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        AppSignInTest.signIn(model, "max@example.com", "Max");
        AnomalyChecker.get(app).checkNow("test");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        await(() -> shadowOf(notifications).getNotification(ServiceNotificationReceiver.GPS_ENABLED_NOTIFICATION_ID) != null);
    }

    @Test
    public void theLocationWarningCancelledAtSignOutShowsAgainAtTheNextSignIn() throws Exception {
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        for (int signIn = 0; signIn < 2; signIn++) {
            AppSignInTest.signIn(model, "ray@example.com", "Ray");
            AnomalyChecker.get(app).checkNow("test");
            await(() -> shadowOf(notifications).getNotification(ServiceNotificationReceiver.GPS_ENABLED_NOTIFICATION_ID) != null);
            AppSignInTest.signOut(model);
            await(() -> shadowOf(notifications).getNotification(ServiceNotificationReceiver.GPS_ENABLED_NOTIFICATION_ID) == null);
        }
    }
}
