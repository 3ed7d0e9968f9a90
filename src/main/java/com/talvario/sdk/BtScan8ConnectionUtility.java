/*
 * Declares starting and stopping a scan of a given BtScanType, each returning a boolean.
 */
package com.talvario.sdk;

public interface BtScan8ConnectionUtility {

    public boolean startScan(BtScanType scanType);

    public boolean stopScan(BtScanType scanType);
}
