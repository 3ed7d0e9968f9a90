package com.talvario.sdk.bluetooth;

/**
 * The advertisement of one scan result.
 */
public interface CmtScanRecord {
    byte[] getBytes();
}
