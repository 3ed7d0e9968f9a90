package com.talvario.sdk;

import static com.talvario.sdk.AppSignInTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.util.Sp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import standin.server.SdkTagEndpoints;

/** The persistent (PendingIntent) tag scan, as the SDK runs it when the server's config enables it, and the tag it finds. */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox: the scan bootstrapper is chosen once, when Sdk.init builds the SDK's parts.
@Config(instrumentedPackages = "com.talvario.sdk.btpersistentscan")
public class SdkBtScan8Test {
    private Application app;
    private BluetoothAdapter adapter;
    private Model model;

    @Before
    public void startApp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        if (Sdk.isInitialized()) {
            model = AppSignInTest.startSdkAndModel();
            return;
        }
        // the server's config had enabled the persistent scan before this start
        Sp.get(app).edit().putBoolean("persistent_tag_scanning_enabled", true).commit();
        model = AppSignInTest.startSdkAndModel();
        // signed out, the start clears the SDK's preferences
        await(() -> !Sp.get(app).contains("persistent_tag_scanning_enabled"));
    }

    @After
    public void stopApp() throws InterruptedException {
        AppSignInTest.signOut(model);
        await(() -> !Sp.get(app).contains("active_drive_detector"));
        AppSignInTest.stop(model);
    }

    /** Signs in a tag driver and hands the persistent scan's PendingIntent a sighting of the tag, as the system does. */
    private BluetoothDevice tagSeenByThePersistentScan(String email, String mac) throws Exception {
        Sp.get(app).edit().putBoolean("persistent_tag_scanning_enabled", true).commit();
        AppConfiguration.getConfiguration(app).setActiveDriveDetector(DriveDetectorType.TAG);
        AppSignInTest.signIn(model, email, "Una");
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        await(() -> !scanner.getActiveScans().isEmpty());
        byte[] advertisement = new byte[30];
        System.arraycopy(new byte[] {0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15}, 0, advertisement, 0, 9);
        System.arraycopy(TagConstants.DRIVEWELL_GENERIC_UUID, 0, advertisement, 9, 16);
        BluetoothDevice tag = adapter.getRemoteDevice(mac);
        ScanResult result = new ScanResult(tag, ScanRecord.parseFromBytes(advertisement), -50, 0);
        scanner.getActiveScans().get(0).pendingIntent().send(app, 0, new Intent().putParcelableArrayListExtra(
                BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, new ArrayList<>(Collections.singletonList(result))));
        await(() -> TagController.get(app).getConnectionState() == TagConnectionState.CONNECTING);
        // the connection is opened a second later, by the SDK's own thread: the clock runs on until it is
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !shadowOf(tag).getBluetoothGatts().isEmpty();
        });
        return tag;
    }

    @Test
    public void aTagInThePersistentScansResultsIsConnectedTo() throws Exception {
        BluetoothDevice tag = tagSeenByThePersistentScan("una@example.com", "AA:BB:CC:00:11:44");
        assertEquals(TagConnectionState.CONNECTING, TagController.get(app).getConnectionState());
        assertEquals(1, shadowOf(tag).getBluetoothGatts().size());
    }

    @Test
    public void aConnectedTagIsAnsweredWithTheServersSignatureOfItsChallenge() throws Exception {
        byte[] key = SdkTagEndpoints.tagKey("AA:BB:CC:00:11:55");
        BluetoothDevice tag = tagSeenByThePersistentScan("vic@example.com", "AA:BB:CC:00:11:55");

        // the tag: activated, asks for authorization, gives a challenge
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("333e15dd-3535-4076-9f89-25d62271ad95"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int readWrite = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE;
        BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(UUID.fromString("EE7D7E1D-BDFC-4C66-8585-08CDD327BD1C"), readWrite, 0);
        command.setValue(new byte[] {0x03});
        BluetoothGattCharacteristic auth = new BluetoothGattCharacteristic(UUID.fromString("9736cbd5-3f0c-476b-8a39-ed0c72885bce"), readWrite, 0);
        byte[] challenge = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
        auth.setValue(challenge);
        BluetoothGattCharacteristic accel = new BluetoothGattCharacteristic(UUID.fromString("A5BC4B30-0D1E-4AB7-9C66-7C6E76398972"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(command);
        service.addCharacteristic(auth);
        service.addCharacteristic(accel);
        BluetoothGatt gatt = shadowOf(tag).getBluetoothGatts().get(0);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(accel);
        shadowGatt.notifyConnection(tag.getAddress());
        byte[] expected = SdkTagEndpoints.sign(key, challenge);
        for (int i = 0; i < 50 && !Arrays.equals(expected, auth.getValue()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertArrayEquals(expected, auth.getValue());
    }
}
