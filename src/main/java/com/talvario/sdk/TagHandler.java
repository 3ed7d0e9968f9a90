package com.talvario.sdk;

/**
 * Takes the tags (or stolen-vehicle beacons) a Bluetooth scan found.
 */
interface TagHandler {
    void handleTag(BtScanRecord record);
}
