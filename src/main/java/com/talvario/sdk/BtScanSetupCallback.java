package com.talvario.sdk;

/**
 * The outcome of registering or unregistering a Bluetooth scan.
 */
interface BtScanSetupCallback {
    void onSuccess();

    void onFailure(Exception e);
}
