package com.talvario.sdk.bluetooth;

/**
 * The advertisement bytes of a device the Bluetooth shim reported.
 */
public class CmtScanRecordMock implements CmtScanRecord {

    private final byte[] bytes;

    public CmtScanRecordMock(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }
}
