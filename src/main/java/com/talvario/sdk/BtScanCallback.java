/*
 * Base for legacy LE scan callbacks, adding a flush for collected results.
 */
package com.talvario.sdk;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;

abstract class BtScanCallback implements CmtBluetoothAdapter.LeScanCallback {

    public BtScanCallback() {}

    public abstract void flush();
}
