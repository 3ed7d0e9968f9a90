package com.talvario.sdk.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CmtBluetoothGattMockTest {

    private static final UUID SERVICE = UUID.fromString("333e15dd-3535-4076-9f89-25d62271ad95");
    private static final UUID ACCEL = UUID.fromString("333e15dd-3535-4076-9f89-25d62271ad99");

    @Test
    public void notificationsReachTheClientOnlyForCharacteristicsItEnabled() {
        Context context = ApplicationProvider.getApplicationContext();
        List<byte[]> changed = new ArrayList<>();
        List<Integer> discovered = new ArrayList<>();
        CmtBluetoothGattMock gatt = new CmtBluetoothGattMock(new CmtBluetoothGattCallback() {
            @Override
            public void onServicesDiscovered(CmtBluetoothGatt g, int status) {
                discovered.add(status);
            }

            @Override
            public void onCharacteristicChanged(CmtBluetoothGatt g, BluetoothGattCharacteristic characteristic) {
                changed.add(characteristic.getValue());
            }
        }, context);
        gatt.setState(CmtBluetoothGattMock.ConnectionState.CONNECTED);

        shimSends(gatt, "{\"type\":\"discover_done\",\"services\":[{\"service_uuid\":\"" + SERVICE
                + "\",\"characteristics\":[{\"characteristic_uuid\":\"" + ACCEL + "\",\"properties\":[\"notify\"],\"handle\":7}]}]}");
        assertEquals(1, discovered.size());
        BluetoothGattCharacteristic accel = gatt.getService(SERVICE).getCharacteristic(ACCEL);

        shimSends(gatt, "{\"type\":\"notify\",\"handle\":7,\"data\":\"0A0B\"}");
        assertTrue(changed.isEmpty());

        assertTrue(gatt.setCharacteristicNotification(accel, true));
        shimSends(gatt, "{\"type\":\"notify\",\"handle\":7,\"data\":\"0A0B\"}");
        assertEquals(1, changed.size());
        assertArrayEquals(new byte[]{0x0A, 0x0B}, changed.get(0));
    }

    private static void shimSends(CmtBluetoothGattMock gatt, String message) {
        JsonObject json = JsonParser.parseString(message).getAsJsonObject();
        gatt.getGattSocketHandler().onJSONReceived(json);
        shadowOf(gatt.getHandler().getLooper()).idle();
    }
}
