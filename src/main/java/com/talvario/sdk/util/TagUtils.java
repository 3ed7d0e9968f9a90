package com.talvario.sdk.util;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.talvario.sdk.TagConstants;
import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.bluetooth.CmtBluetoothManager;
import com.talvario.sdk.bluetooth.CmtBluetoothProvider;
import com.talvario.sdk.bluetooth.CmtBluetoothType;

/**
 * Bluetooth helpers of the tag features: the phone's Bluetooth state and permissions, and the
 * beacon data that tags advertise.
 */
public final class TagUtils {

    /**
     * In a service beacon the company id follows the service data prefix (15 bytes) and the tag's
     * address (6 bytes).
     */
    private static final int SERVICE_BEACON_COMPANY_ID_OFFSET = 15 + 6;

    private TagUtils() {
    }

    public static BluetoothManager getManager(Context context) {
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /** Null on a phone without Bluetooth. */
    public static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = getManager(context);
        return manager == null ? null : manager.getAdapter();
    }

    public static CmtBluetoothManager getCmtBluetoothManager(Context context) {
        return CmtBluetoothProvider.getCmtBluetoothManager(context, CmtBluetoothType.REAL);
    }

    /** Null on a phone without Bluetooth. */
    public static CmtBluetoothAdapter getCmtBluetoothAdapter(Context context) {
        CmtBluetoothManager manager = getCmtBluetoothManager(context);
        return manager == null ? null : manager.getAdapter();
    }

    public static boolean deviceSupportsBTLE(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBtEnabled(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    /**
     * From Android 12 tag scans and connections need the scan and connect permissions; before, BLE
     * scans need the fine location permission.
     */
    public static boolean hasTagBluetoothPermissions(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return granted(context, Manifest.permission.BLUETOOTH_SCAN) && granted(context, Manifest.permission.BLUETOOTH_CONNECT);
        }
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Bluetooth is on and the tag permissions are granted. */
    public static boolean canBtScan(Context context) {
        return isBtEnabled(context) && hasTagBluetoothPermissions(context);
    }

    /** No switch of the SDK turns the Bluetooth shim on, so the phone's own stack is used. */
    public static boolean isMockMode() {
        return false;
    }

    /** No configuration of the SDK turns service-beacon matching on, so tags are matched by UUID. */
    public static boolean isServiceBeaconEnabled(Context context) {
        return false;
    }

    /**
     * The iBeacon manufacturer data (Apple's 0x02 0x15 prefix, then the 16 UUID bytes) that a scan
     * filter matches for a tag UUID.
     */
    public static byte[] getManufactureData(byte[] uuid) {
        byte[] data = new byte[TagConstants.MANUFACTURE_PREFIX.length + uuid.length];
        System.arraycopy(TagConstants.MANUFACTURE_PREFIX, 0, data, 0, TagConstants.MANUFACTURE_PREFIX.length);
        System.arraycopy(uuid, 0, data, TagConstants.MANUFACTURE_PREFIX.length, uuid.length);
        return data;
    }

    /** The generic tag UUID with the company id in its bytes 1 and 2, high byte first. */
    public static byte[] getCompanyUuid(short companyId) {
        byte[] uuid = TagConstants.DRIVEWELL_GENERIC_UUID.clone();
        uuid[1] = (byte) (companyId >> 8);
        uuid[2] = (byte) companyId;
        return uuid;
    }

    /** The company id a service beacon carries after the tag's address; 0 when it is too short. */
    public static short getCompanyIdFromBeacon(byte[] scanRecord) {
        if (scanRecord == null || scanRecord.length < SERVICE_BEACON_COMPANY_ID_OFFSET + 2) {
            return 0;
        }
        return (short) (((scanRecord[SERVICE_BEACON_COMPANY_ID_OFFSET] & 0xff) << 8)
                | (scanRecord[SERVICE_BEACON_COMPANY_ID_OFFSET + 1] & 0xff));
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
