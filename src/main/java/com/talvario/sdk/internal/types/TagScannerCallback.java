package com.talvario.sdk.internal.types;

/**
 * Gets the MAC address of each tag a TagScanner accepts.
 */
public interface TagScannerCallback {
    void handleTag(String tagMacAddress);
}
