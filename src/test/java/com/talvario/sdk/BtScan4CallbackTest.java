package com.talvario.sdk;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;

import com.talvario.sdk.bluetooth.CmtBluetoothDeviceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BtScan4CallbackTest {

    private static byte[] advertisement(byte[] uuid) {
        byte[] data = new byte[9 + 16];
        System.arraycopy(uuid, 0, data, 9, 16);
        return data;
    }

    @Test
    public void stolenVehicleBeaconsMatchTheirUuidsAndEachDeviceIsHandedOnOnce() {
        List<BtScanRecord> handled = new ArrayList<>();
        ScanSource svr = new ScanSource("svr", handled::add, Arrays.asList(
                TagConstants.SVR_UUID_ACTIVE, TagConstants.SVR_UUID_PARKED, TagConstants.SVR_UUID_INACTIVE));
        BtScan4Callback callback = new BtScan4Callback(Collections.singletonList(svr));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        callback.onLeScan(new CmtBluetoothDeviceImpl(adapter.getRemoteDevice("AA:BB:CC:DD:EE:01")), -60, advertisement(TagConstants.SVR_UUID_PARKED));
        callback.onLeScan(new CmtBluetoothDeviceImpl(adapter.getRemoteDevice("AA:BB:CC:DD:EE:01")), -50, advertisement(TagConstants.SVR_UUID_ACTIVE));
        callback.onLeScan(new CmtBluetoothDeviceImpl(adapter.getRemoteDevice("AA:BB:CC:DD:EE:02")), -70, advertisement(new byte[16]));
        callback.flush();

        assertEquals(1, handled.size());
        assertEquals("aa:bb:cc:dd:ee:01", handled.get(0).getTagMacAddress());
        assertEquals(-60, handled.get(0).getRssi());
    }
}
