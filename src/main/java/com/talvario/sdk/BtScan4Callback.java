/*
 * Matches legacy LE scan advertisements against each ScanSource's alternative 16-byte patterns and
 * hands a BtScanRecord to every source that matches. flush is forwarded to every source.
 */
package com.talvario.sdk;

import com.talvario.sdk.bluetooth.BtScanVersion;
import com.talvario.sdk.bluetooth.CmtBluetoothDevice;

import java.util.List;
import java.util.Locale;

class BtScan4Callback extends BtScanCallback {

    /**
     * Each ScanSource lists alternative patterns in uuids; a single advertisement may match, and
     * be delivered to, several sources.
     */
    private final List<ScanSource> matchers;

    public BtScan4Callback(List<ScanSource> matchers) {
        this.matchers = matchers;
    }

    @Override
    public void flush() {
        for (ScanSource m: matchers) {
            m.flush();
        }
    }

    @Override
    public void onLeScan(CmtBluetoothDevice bd, int rssi, byte[] manufacturerData) {

        // validation checks
        if (bd == null || manufacturerData == null) {
            return;
        }
        // the compared 16 bytes start at offset 9
        if (manufacturerData.length < 9 + 16) {
            // Data too short to contain the full compared range is skipped before any indexing.
            return;
        }

        for (ScanSource m: matchers) {
            // see if this match fits any of the alternatives
            boolean match = false;
            // Any one alternative is enough for a match; each alternative must hold at least 16
            // bytes.
            for (byte[] alt: m.uuids) {
                // check if alternative matches the 16 bytes starting at offset 9
                boolean accept = true;
                for (int j = 0; j < 16; ++j) {
                    if (manufacturerData[j+9] != alt[j]) {
                        accept = false;
                        break;
                    }
                }
                if (accept) {
                    match = true;
                    break;
                }
            }

            if (match) {
                CLog.v("BtScan4Callback", "MATCH! " + m);
                // The record carries the lowercased device address, the raw data and the RSSI, and
                // is tagged BT4.
                m.onMatch(new BtScanRecord(bd.getAddress().toLowerCase(Locale.US), manufacturerData, rssi, BtScanVersion.BT4));
            }
        }
    }

}
