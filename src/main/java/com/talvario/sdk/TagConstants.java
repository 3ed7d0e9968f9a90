/*
 * Holds the fixed values used to recognise tags in Bluetooth LE advertisements: text prefixes for
 * service data, 16-byte UUID arrays, a service UUID and short byte markers. It also has enums
 * naming trigger sources, transports, source devices and cameras. TagScanner's matching uses the
 * two prefixes and two of the UUID arrays.
 */
package com.talvario.sdk;

import java.util.UUID;

public final class TagConstants {

    /**
     * TagScanner treats an advertisement as a service beacon when its hex text starts with this
     * prefix or the inactive one below, followed by ':' and the device address in upper case.
     */
    public final static String SERVICE_DATA_PREFIX = "02:01:06:03:02:0D:B1:0F:16:0D:B1:33:3E:15:DD";
    public final static String INACTIVE_TAG_SERVICE_DATA_PREFIX = "02:01:06:03:02:0F:B1:0F:16:0F:B1:33:3E:15:DD";

    public static final int MANUFACTURER_CODE = 0x4c;

    /**
     * Each UUID array here holds 16 bytes, the length TagScanner compares against record bytes 9
     * to 24.
     */
    public final static byte[] SVR_UUID_ACTIVE = { 0x37, (byte) 0xe3, (byte) 0xc1,
            (byte) 0x99, (byte) 0xe7, 0x44, 0x4f, (byte) 0x8e, (byte) 0xaa, (byte) 0xfc,
            (byte) 0x9d, 0x12, (byte) 0xe0, 0x39, (byte) 0x8c, (byte) 0x92 };
    public final static byte[] SVR_UUID_PARKED = { 0x37, (byte) 0xe3, (byte) 0xc2,
            (byte) 0x99, (byte) 0xe7, 0x44, 0x4f, (byte) 0x8e, (byte) 0xaa, (byte) 0xfc,
            (byte) 0x9d, 0x12, (byte) 0xe0, 0x39, (byte) 0x8c, (byte) 0x92 };
    public final static byte[] SVR_UUID_INACTIVE = { 0x37, (byte) 0xe3, (byte) 0xc3,
            (byte) 0x99, (byte) 0xe7, 0x44, 0x4f, (byte) 0x8e, (byte) 0xaa, (byte) 0xfc,
            (byte) 0x9d, 0x12, (byte) 0xe0, 0x39, (byte) 0x8c, (byte) 0x92 };

    /**
     * Part of TagScanner's default scan list, used when no UUIDs are passed in.
     */
    public final static byte[] LINKME_UUID = { 0x37, (byte) 0xe4, (byte) 0xc1,
            (byte) 0x99, (byte) 0xe7, 0x44, 0x4f, (byte) 0x8e, (byte) 0xaa, (byte) 0xfc,
            (byte) 0x9d, 0x12, (byte) 0xe0, 0x39, (byte) 0x8c, (byte) 0x92 };

    public final static byte[] INACTIVATE_UUID = { 0x34, 0x00, 0x00, (byte) 0xDD,
            0x35, 0x35, 0x40, 0x76, (byte) 0x9F, (byte) 0x89, 0x25, (byte) 0xD6,
            0x22, 0x71, (byte) 0xAD, (byte) 0x96 };

    /**
     * Also in the default list. When the scan list holds it, TagScanner additionally accepts
     * records that differ from it only at bytes 1 and 2.
     */
    public final static byte[] DRIVEWELL_GENERIC_UUID = { 0x34, 0x00,
            0x00, (byte) 0xDD, 0x35, 0x35, 0x40, 0x76, (byte) 0x9F, (byte) 0x89,
            0x25, (byte) 0xD6, 0x22, 0x71, (byte) 0xAD, (byte) 0x95 };

    public final static byte[] XYZ_IBEACON_UUID_b = { (byte) 0xb8, (byte) 0xfe,
            (byte) 0xd8, 0x63, (byte) 0x9f, 0x1c, 0x44, 0x7c, (byte) 0x8f,
            (byte) 0x82, (byte) 0xdf, 0x0c, 0x2e, 0x06, 0x7d, (byte) 0xea };

    public final static UUID DRIVEWELL_SERVICE_BEACON = UUID
            .fromString("0000b10d-0000-1000-8000-00805f9b34fb");

    public final static byte[] SERVICE_BEACON_MAGIC_NUMBER = { 0x33, 0x3e, 0x15, (byte)0xdd };

    public final static byte[] MANUFACTURE_PREFIX = { 0x02, 0x15 };

    public enum TriggerSource {
        TAG, APP_BUTTON, SIRI
    }

    public enum Transport {
        WIFI, BLUETOOTH
    }

    public enum SourceDevice {
        DRIVER, RIDER, TAG
    }

    public enum Camera {
        CABIN
    }

}
